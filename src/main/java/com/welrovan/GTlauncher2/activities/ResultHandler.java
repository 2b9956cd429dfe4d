/*
 * Calls setUpAppList for any message that arrives. The handler is built on the main looper, so the
 * list is set up on the UI thread even when the handler was created elsewhere.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Fills the picker's app page on the UI thread once LoadAppsTask is done.
 */
final class ResultHandler extends Handler {
	private GestureSelectActivity activity;

	ResultHandler(GestureSelectActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		GestureSelectActivity.setUpAppList(activity);
	}
}
