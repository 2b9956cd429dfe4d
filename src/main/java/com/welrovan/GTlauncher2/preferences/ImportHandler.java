/*
 * Receives the codes posted by FavoritesLoader and FavoritesImporter and updates the activity's UI
 * on the thread it was created on, the main thread in onCreate. Code 0 shows the summary or an
 * error, 1 offers a restart, and 2 shows an error and starts ImportDatabaseTask.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;

final class ImportHandler extends Handler {
	final LauncherDetailActivity activity;

	ImportHandler(LauncherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// favorites summary loaded
		case 0:
			if (!activity.importable) {
				activity.statusView.setTextColor(Color.RED);
				activity.statusView.setText(R.string.import_status_error);
			} else {
				activity.statusView.setText(
						activity.getString(R.string.import_status, activity.itemCount, activity.screenCount, activity.shortcutCount,
								activity.layoutSize));
			}
			break;

		// import succeeded
		case 1:
			activity.progressDialog.dismiss();
			new AlertDialog.Builder(activity).setTitle(R.string.import_complete_title).setMessage(R.string.import_complete_content)
					.setNegativeButton(R.string.dialog_cancel, null).setPositiveButton(android.R.string.ok, new RestartDialogListener(this))
					.create().show();
			break;

		// import failed
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.import_error, Toast.LENGTH_SHORT).show();
			// The task runs with the backupName set just before this import attempt, so it targets
			// that backup.
			new ImportDatabaseTask(activity, activity.backupName).execute();
			break;

		default:
			break;
		}
	}
}
