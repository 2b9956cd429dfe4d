/*
 * Dismiss-only button handler; the fragment given to the constructor is ignored, and no field
 * refers to it.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the export of the desktop without doing anything.
 */
final class DbExportCancelListener implements DialogInterface.OnClickListener {
	DbExportCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
