/*
 * Export handler that builds the target from the fragment's databaseDir and the typed text, then
 * hands the copy and the result toast to XmlExportOkListener.copy.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import com.welrovan.GTlauncher2.LauncherProvider;
import com.welrovan.GTlauncher2.R;

import java.io.File;

/**
 * Copies the favorites database to the database backup folder as "name.bak", with the name the
 * user typed.
 */
final class DbExportOkListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;
	private final EditText input;

	DbExportOkListener(BackupPreferences fragment, EditText input) {
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The typed text is not checked, so an empty field yields a file named just .bak.
		XmlExportOkListener.copy(fragment.context, fragment.context.getDatabasePath(LauncherProvider.DATABASE_NAME),
				new File(fragment.databaseDir, input.getText() + ".bak"), R.string.preference_database_export_success,
				R.string.preference_database_export_failed);
	}
}
