/*
 * Names an app activity by package and class name and can be written into a Parcel to travel
 * between components.
 */
package com.welrovan.GTlauncher2.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app by package and class name; travels in broadcasts as a Parcelable.
 */
public final class HideAppItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new HideAppItemCreator();

	String packageName;
	String className;

	/**
	 * Leaves both names null for code in this package to fill in.
	 */
	HideAppItem() {
	}

	public HideAppItem(String packageName, String className) {
		this.packageName = packageName;
		this.className = className;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getClassName() {
		return className;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Package first, then class: a reader must read the two strings in this order.
		dest.writeString(packageName);
		dest.writeString(className);
	}
}
