/*
 * Copies the app's database file into a named ".bak" backup inside activity.databaseDir on a
 * background thread, then shows the outcome as a toast. doInBackground runs backup(), whose
 * localized message is passed to onPostExecute on the main thread. The task has to be run with
 * execute() for that toast to appear.
 */
package com.welrovan.GTlauncher2.preferences;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;

import java.io.File;
import java.io.IOException;

final class ExportDatabaseTask extends AsyncTask {

	final LauncherDetailActivity activity;
	String backupName;

	@Override
	protected final Object doInBackground(Object... arg0) {
		return backup();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
	}

	public ExportDatabaseTask(LauncherDetailActivity activity, String backupName) {
	
		this.activity = activity;
		this.backupName = backupName;

	}

	@Override
	protected final void onPreExecute() {
	
	}
	
	/**
	 * Always returns a message and never throws. The message reports missing storage, success or
	 * failure. For example, backupName "home" writes to "home.bak" in activity.databaseDir.
	 */
	private String backup() {
		String resultStr;

		// Unless external storage reports MEDIA_MOUNTED, nothing is created or copied.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			resultStr = activity.getResources().getString(R.string.sd_not_found);

		} else {
			String currentDBPath = activity.getDatabasePath("soloLauncher.db").getPath();

			File currentDB = new File(currentDBPath);
			File backupDB = new File(activity.databaseDir, backupName + ".bak");

			try {
				// When a backup of that name already exists, createNewFile returns false and the
				// result is ignored, so the copy still runs on the existing file. An IOException
				// from either call gives the failure message.
				backupDB.createNewFile();
				AppUtils.copyFile(currentDB, backupDB);
				resultStr = activity.getResources().getString(R.string.preference_database_export_success);
			} catch (IOException e) {
				e.printStackTrace();
				resultStr = activity.getResources().getString(R.string.preference_database_export_failed);
			}
		}
		return resultStr;
	}
}
