/*
 * Keeps an int setting edited through a seek bar in a dialog. onSetInitialValue loads the value,
 * each opening of the dialog builds a new seek bar set to it, and only a positive close that the
 * change listener accepts persists it and refreshes the summary.
 */
package com.welrovan.GTlauncher2.preferences.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * An int setting picked with a seek bar in a dialog. The stored value is an offset from 3, the
 * way AppSettings reads the desktop columns and rows; android:max is the largest offset.
 */
public class DialogSeekBarPreference extends DialogPreference {

	private static final int OFFSET = 3;

	private final int max;
	private int value;
	private SeekBar seekBar;

	public DialogSeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With no android:max in the XML the largest offset is 6, so counts run from 3 to 9.
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 6);
	}

	/** Shows the current count as the summary. */
	public void setup() {
		// Adds the offset back: a stored 2 shows as 5.
		setSummary(String.valueOf(value + OFFSET));
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(max);
		seekBar.setProgress(value);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		int newValue = seekBar.getProgress();
		if (positiveResult && callChangeListener(newValue)) {
			value = newValue;
			persistInt(value);
			setup();
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// The persisted value falls back to the current field, which is 0 before any load.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}
}
