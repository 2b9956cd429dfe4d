package com.welrovan.GTlauncher2.entity;

import android.graphics.drawable.Drawable;

/**
 * Display data for one app entry. All fields are mutable and default to null or 0, and the icon is
 * kept by reference, not copied.
 */
public final class AppEntry2 {
	private String title;
	private int index;
	private String packageName;
	private int type;
	private String subtitle;
	private String summary;
	private Drawable icon;
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}
	/**
	 * @return the packageName
	 */
	public final String getPackageName() {
		return packageName;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public final void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the subtitle
	 */
	public final String getSubtitle() {
		return subtitle;
	}
	/**
	 * @param subtitle the subtitle to set
	 */
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * @return the summary
	 */
	public final String getSummary() {
		return summary;
	}
	/**
	 * @param summary the summary to set
	 */
	public final void setSummary(String summary) {
		this.summary = summary;
	}
	/**
	 * @return the icon
	 */
	public final Drawable getIcon() {
		return icon;
	}
	/**
	 * @param icon the icon to set
	 */
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
}
