// Stand-in for the AppFlood ad SDK class com.appflood.d.f (its logger; the SDK is not served by
// any registry). Writes to the Android log under the tag "AppFlood".
package com.appflood.d;

import android.util.Log;

public final class f {
	public static void d(String message) {
		Log.d("AppFlood", message);
	}
}
