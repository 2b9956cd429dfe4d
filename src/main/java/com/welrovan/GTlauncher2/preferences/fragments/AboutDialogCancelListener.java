package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

/**
 * Closes the version dialog.
 */
final class AboutDialogCancelListener implements DialogInterface.OnClickListener {
	final AboutPreferences fragment;

	AboutDialogCancelListener(AboutPreferences fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
