/*
 * Only dismisses the backup list; the settings file stays as it is, and the fragment argument is
 * ignored.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the list of settings backups without doing anything.
 */
final class XmlImportCancelListener implements DialogInterface.OnClickListener {
	XmlImportCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
