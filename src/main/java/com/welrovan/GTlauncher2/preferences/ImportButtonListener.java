/*
 * Handles the import button. While importable is true, it asks for confirmation and hands the OK
 * press to ImportConfirmListener; otherwise the click does nothing, and cancel just dismisses the
 * dialog.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.AlertDialog;
import android.view.View;

import com.welrovan.GTlauncher2.R;

final class ImportButtonListener implements View.OnClickListener {
	final LauncherDetailActivity activity;

	ImportButtonListener(LauncherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.importable) {
			new AlertDialog.Builder(activity).setTitle(R.string.import_title).setMessage(R.string.import_warn)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new ImportConfirmListener(this)).create().show();
		}
	}
}
