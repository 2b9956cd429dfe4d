/*
 * Holds a list setting plus an array of drawables loaded from a typed array resource, which
 * callers read back to draw entry icons.
 */
package com.welrovan.GTlauncher2.preferences.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list setting with one icon for each entry; the caller shows the chosen entry's icon.
 */
public class IconListPreference extends ListPreference {

	/**
	 * Null until setEntryIcons runs; getEntryIcons hands out this same array, not a copy.
	 */
	private Drawable[] entryIcons;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEntryIcons(int arrayResId) {
		TypedArray icons = getContext().getResources().obtainTypedArray(arrayResId);
		entryIcons = new Drawable[icons.length()];
		for (int i = 0; i < entryIcons.length; i++) {
			entryIcons[i] = icons.getDrawable(i);
		}
		// Released only after every drawable is read, since a TypedArray must be recycled after
		// use.
		icons.recycle();
	}

	public Drawable[] getEntryIcons() {
		return entryIcons;
	}
}
