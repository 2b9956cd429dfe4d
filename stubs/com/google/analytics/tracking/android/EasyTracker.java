// Stand-in for Google Analytics for Android v2's com.google.analytics.tracking.android.EasyTracker
// (not served by any registry). Plain stand-in: tracks nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Empty here, while the library's EasyTracker records the activity's start for tracking.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
