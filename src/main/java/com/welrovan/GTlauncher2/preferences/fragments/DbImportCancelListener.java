/*
 * Closes the list dialog through dismiss; the fragment passed in is dropped, so nothing is
 * restored or deleted here.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the list of desktop backups without doing anything.
 */
final class DbImportCancelListener implements DialogInterface.OnClickListener {
	DbImportCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
