package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the settings reset without doing anything.
 */
final class ResetSettingsCancelListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;

	ResetSettingsCancelListener(BackupPreferences fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
