/*
 * Mutable holder for one installed activity: its label, package, a selection flag, and its
 * ResolveInfo, PackageInfo and icon. The paired accessors share fields, so setName changes what
 * getLabel and getTitle return, and setChecked changes what isSelected returns.
 */
package com.welrovan.GTlauncher2.entity;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed activity offered in a list or grid. Name, label and title are one value; selected
 * and checked are one flag.
 */
public final class AppEntry {
	private String label;
	private String packageName;
	private boolean selected;
	private ResolveInfo resolveInfo;
	private PackageInfo packageInfo;
	private Drawable icon;

	public final String getLabel() {
		return label;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final String getName() {
		return label;
	}
	public final void setName(String name) {
		this.label = name;
	}
	public final String getTitle() {
		return label;
	}
	public final String getPackageName() {
		return packageName;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final boolean isSelected() {
		return selected;
	}
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	public final boolean isChecked() {
		return selected;
	}
	public final void setChecked(boolean checked) {
		this.selected = checked;
	}
	public final ResolveInfo getInfo() {
		return resolveInfo;
	}
	public final void setResolveInfo(ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}
	public final PackageInfo getPackageInfo() {
		return packageInfo;
	}
	public final void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}
	public final Drawable getIcon() {
		return icon;
	}
	public final ComponentName getComponentName() {
		// Built anew from the ResolveInfo's activityInfo on each call, so setResolveInfo must come
		// first. A package set through setPackageName plays no part here.
		return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
	}
}
