/*
 * Wraps Preference so that callers set the summary through setActionLabel; nothing else differs
 * from a plain preference.
 */
package com.welrovan.GTlauncher2.preferences.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference row that shows, under its title, the action bound to it.
 */
public class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActionLabel(String label) {
		setSummary(label);
	}
}
