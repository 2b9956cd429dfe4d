/*
 * Restore handler for the backup list. The tapped index picks a name from backups, which must line
 * up with the dialog's items. The restart flag is raised only when XmlExportOkListener.copy
 * reports success.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

import com.welrovan.GTlauncher2.LauncherProvider;
import com.welrovan.GTlauncher2.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Puts the chosen desktop backup in place of the favorites database (its journal files are
 * dropped); the page restarts the app when it stops, so that the restored desktop is loaded.
 */
final class DbImportItemListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;
	private final ArrayList<String> backups;

	DbImportItemListener(BackupPreferences fragment, ArrayList<String> backups) {
		this.fragment = fragment;
		this.backups = backups;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File backup = new File(fragment.databaseDir, backups.get(which) + ".bak");
		File currentDB = fragment.context.getDatabasePath(LauncherProvider.DATABASE_NAME);
		// The old database's -shm and -wal journal files are deleted before the copy and stay
		// deleted even if the copy then fails.
		new File(currentDB.getPath() + "-shm").delete();
		new File(currentDB.getPath() + "-wal").delete();
		if (XmlExportOkListener.copy(fragment.context, backup, currentDB, R.string.preference_database_import_success,
				R.string.preference_database_import_failed)) {
			fragment.restartNeeded = true;
		}
	}
}
