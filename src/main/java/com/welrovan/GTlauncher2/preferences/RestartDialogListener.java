/*
 * Runs when OK is pressed after a successful import. It finishes the detail activity and then
 * passes it to AppUtils.restartLauncher.
 */
package com.welrovan.GTlauncher2.preferences;

import android.content.DialogInterface;

import com.welrovan.GTlauncher2.database.AppUtils;

final class RestartDialogListener implements DialogInterface.OnClickListener {
	final ImportHandler handler;

	RestartDialogListener(ImportHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
		AppUtils.restartLauncher(handler.activity);
	}
}
