/*
 * Only dismisses; no preference is touched, and the fragment argument is dropped, leaving its
 * restart flag unchanged.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the settings reset without doing anything.
 */
final class ResetSettingsCancelListener implements DialogInterface.OnClickListener {
	ResetSettingsCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
