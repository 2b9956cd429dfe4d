// Stand-in for the AppFlood ad SDK class com.appflood.w (its one-call ad display; the SDK is not
// served by any registry). Plain ad stand-in: nothing is initialised, so no ad is shown.
package com.appflood;

import android.app.Activity;

import com.appflood.c.x;
import com.appflood.d.f;

public final class w {
	public static void a(Activity activity) {
		if (!x.a().b) {
			f.d("AppFlood not initialized");
		}
	}
}
