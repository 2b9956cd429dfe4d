/*
 * Reset handler: Context.deleteDatabase removes the favorites database by its LauncherProvider
 * name, and the fragment's flag is set whether or not the delete succeeded.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

import com.welrovan.GTlauncher2.LauncherProvider;

/**
 * Deletes the favorites database, so the desktop starts anew; the page restarts the app when it
 * stops.
 */
final class ResetDesktopOkListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;

	ResetDesktopOkListener(BackupPreferences fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.context.deleteDatabase(LauncherProvider.DATABASE_NAME);
		fragment.restartNeeded = true;
	}
}
