/*
 * A plain mutable pair of a label and a Drawable, with no checks; both start out null.
 */
package com.welrovan.GTlauncher2.database;

import android.graphics.drawable.Drawable;

/**
 * A label with its icon, one cell of a picker grid.
 */
public final class LabelledIcon {
	private String label;
	private Drawable icon;

	public final String getLabel() {
		return label;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final Drawable getIcon() {
		return icon;
	}
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
