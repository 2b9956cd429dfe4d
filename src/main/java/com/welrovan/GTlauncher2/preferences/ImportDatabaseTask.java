/*
 * Restores the app's database from a ".bak" file on a background thread and replaces the live
 * database file. The result is shown as a toast. The constructor builds the full backup path once.
 * restore() checks storage and the backup file, deletes the current database together with its
 * "-shm" and "-wal" companions, and copies the backup in its place. It returns a localized message
 * that onPostExecute shows on the main thread.
 */
package com.welrovan.GTlauncher2.preferences;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;

import java.io.File;
import java.io.IOException;

final class ImportDatabaseTask extends AsyncTask {

	final LauncherDetailActivity activity;
	String backupPath;

	@Override
	protected final Object doInBackground(Object... arg0) {
		return restore();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
	}
	
	public ImportDatabaseTask(LauncherDetailActivity activity, String backupName) {
		this.activity = activity;
		// The path is joined with no separator added, so databaseDir must end with one. For
		// example, "/d/database/" plus "home" gives "/d/database/home.bak".
		this.backupPath = activity.databaseDir + backupName + ".bak";

	}

	@Override
	protected final void onPreExecute() {
		
	}

	private String restore() {
		String resultStr;

		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			resultStr = activity.getResources().getString(R.string.sd_not_found);

		} else {
			File backupDB = new File(backupPath);

			// These two early returns leave the current database untouched when the backup is
			// missing or unreadable.
			if (!backupDB.exists()) {
				resultStr = activity.getResources().getString(R.string.preference_database_file_no_exists);
				return resultStr;
			}

			if (!backupDB.canRead()) {
				resultStr = activity.getResources().getString(R.string.preference_database_file_cant_read);
				return resultStr;
			}

			String currentDBPath = activity.getDatabasePath("soloLauncher.db").getPath();
			String currentDBPathShm = currentDBPath + "-shm";
			String currentDBPathWal = currentDBPath + "-wal";
			File currentDB = new File(currentDBPath);
			File currentDBShm = new File(currentDBPathShm);
			File currentDBWal = new File(currentDBPathWal);

			// The SQLite shared-memory and write-ahead-log files are removed along with the main
			// file, so log contents from the old database are not applied to the restored copy.
			// Each delete result is ignored.
			if (currentDB.exists()) {
				currentDB.delete();
			}
			if (currentDBShm.exists()) {
				currentDBShm.delete();
			}
			if (currentDBWal.exists()) {
				currentDBWal.delete();
			}
			// By this point the old files have already been deleted. If createNewFile or the copy
			// throws, only the failure message is returned.
			try {
				currentDB.createNewFile();
				AppUtils.copyFile(backupDB, currentDB);
				resultStr = activity.getResources().getString(R.string.preference_database_import_success);
			} catch (IOException e) {
				resultStr = activity.getResources().getString(R.string.preference_database_import_failed);
			}
		}
		return resultStr;
	}
}
