/*
 * Only dismisses; the database stays, and the fragment argument is discarded, so the restart flag
 * is never set.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the dialog of the desktop reset without doing anything.
 */
final class ResetDesktopCancelListener implements DialogInterface.OnClickListener {
	ResetDesktopCancelListener(BackupPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
