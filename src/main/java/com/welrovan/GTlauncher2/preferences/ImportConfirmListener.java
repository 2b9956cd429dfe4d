package com.welrovan.GTlauncher2.preferences;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Starts the import once the user confirms.
 */
final class ImportConfirmListener implements DialogInterface.OnClickListener {
	final ImportButtonListener buttonListener;

	ImportConfirmListener(ImportButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LauncherDetailActivity activity = buttonListener.activity;
		activity.progressDialog.show();
		// A 24-hour timestamp name, set before both tasks start, so a failed import can restore
		// this backup by name. Both run on the serial executor, so the backup is taken first.
		activity.backupName = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()).toString();
		new ExportDatabaseTask(activity, activity.backupName).execute();
		AsyncTask.SERIAL_EXECUTOR.execute(new FavoritesImporter(activity));
	}
}
