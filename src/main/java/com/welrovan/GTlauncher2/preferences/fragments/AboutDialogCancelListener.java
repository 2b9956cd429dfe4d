/*
 * Dismiss-only handler for the dialog's button; the fragment argument is neither stored nor used.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the version dialog.
 */
final class AboutDialogCancelListener implements DialogInterface.OnClickListener {
	AboutDialogCancelListener(AboutPreferences fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
