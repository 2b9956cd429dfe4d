/*
 * Clears the named shared preferences file in one commit, which writes synchronously, then raises
 * the fragment's restart flag whether or not the commit succeeded.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Clears every setting; the page restarts the app when it stops.
 */
final class ResetSettingsOkListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;

	ResetSettingsOkListener(BackupPreferences fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", Context.MODE_PRIVATE).edit().clear().commit();
		fragment.restartNeeded = true;
	}
}
