// Stand-in for the AppFlood ad SDK class com.appflood.c.y (the callback of an ad display; the SDK
// is not served by any registry). Plain ad stand-in.
package com.appflood.c;

import android.app.Activity;

public final class y {
	public y(Activity activity) {
	}
}
