/*
 * Calls getLaunchableApps on the thread that runs it, stores the list in the picker's
 * launchableApps field, then posts message 0 to the picker's handler.
 */
package com.welrovan.GTlauncher2.activities;

/**
 * Loads the launchable apps off the UI thread, then tells the picker's handler.
 */
final class LoadAppsTask implements Runnable {
	private GestureSelectActivity activity;

	LoadAppsTask(GestureSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.launchableApps = activity.getLaunchableApps();
		activity.handler.sendEmptyMessage(0);
	}
}
