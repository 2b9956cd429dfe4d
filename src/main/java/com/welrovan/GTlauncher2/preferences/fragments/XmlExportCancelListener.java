/*
 * Dismiss-only handler; no file is written, and the constructor's fragment argument is never
 * stored or used.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the export of the settings without doing anything.
 */
final class XmlExportCancelListener implements DialogInterface.OnClickListener {
	XmlExportCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
