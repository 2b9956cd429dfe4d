/*
 * Handles messages from the background tasks: what 1, sent after saving, allows leaving and
 * finishes the activity; what 2, sent after loading, refreshes the list and allows leaving.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;
import android.os.Message;

final class HideDrawerHandler extends Handler {

	final HideDrawerAppActivity activity;

	HideDrawerHandler(HideDrawerAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			activity.backAllowed = true;
			activity.finish();
			break;

		case 2:
			activity.hideAdapter.notifyDataSetChanged();
			activity.backAllowed = true;
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}
}
