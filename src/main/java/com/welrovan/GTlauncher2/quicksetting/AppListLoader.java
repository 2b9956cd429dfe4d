/*
 * Runs the slow app query for QuickSettingSelectActivity and then signals its handler; appList is
 * set before the message is sent, so handleMessage always sees the new list.
 */
package com.welrovan.GTlauncher2.quicksetting;

/**
 * Loads the launchable apps off the UI thread, then lets the handler fill the apps page.
 */
final class AppListLoader implements Runnable {
	final QuickSettingSelectActivity activity;

	AppListLoader(QuickSettingSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.appList = activity.loadLaunchableApps();
		activity.handler.sendEmptyMessage(0);
	}
}
