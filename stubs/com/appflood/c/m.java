// Stand-in for the AppFlood ad SDK class com.appflood.c.m (ad types and the ad list display; the
// SDK is not served by any registry). Plain ad stand-in: all ad types are on, none is shown.
package com.appflood.c;

import android.app.Activity;

public final class m {
	/** Bit mask of the ad types the SDK offers. */
	public static int s = 0xff;

	public static void a(Activity activity, y callback) {
	}
}
