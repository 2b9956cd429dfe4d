/*
 * Receives AppListLoader's message on the thread whose looper it was built on and builds the apps
 * grid from the list the loader stored; the message contents are ignored.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.os.Handler;
import android.os.Message;

/**
 * Fills the picker's apps page on the UI thread once AppListLoader is done.
 */
final class SelectActivityHandler extends Handler {
	final QuickSettingSelectActivity activity;

	SelectActivityHandler(QuickSettingSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		QuickSettingSelectActivity.initAppGrid(activity);
	}
}
