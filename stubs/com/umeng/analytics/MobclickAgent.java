// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any
// registry). Plain stand-in: records nothing; there is no online configuration, so every
// parameter reads as empty.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Empty here, while Umeng's MobclickAgent records the custom event.
	 */
	public static void onEvent(Context context, String eventId) {
	}

	public static void reportError(Context context, String error) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
