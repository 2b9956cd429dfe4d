/*
 * Holds one app's title, package name, icon and three independent flags: hidden, locked and
 * pinned. Every field starts as null or false until its setter runs.
 */
package com.welrovan.GTlauncher2.entity;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppModel implements Parcelable {

	private String title;
	private String packageName;
	private Drawable icon;
	private boolean hidden;
	private boolean locked;
	private boolean pinned;
	
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getPackageName() {
		return packageName;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final Drawable getIcon() {
		return icon;
	}
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public final boolean isHidden() {
		return hidden;
	}
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public final boolean isLocked() {
		return locked;
	}
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	public final boolean isPinned() {
		return pinned;
	}
	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	
	@Override
	public final int describeContents() {
		// Zero reports that the parcel holds no special objects such as file descriptors.
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		
	}

}
