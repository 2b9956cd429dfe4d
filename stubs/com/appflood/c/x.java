// Stand-in for the AppFlood ad SDK class com.appflood.c.x (the SDK state; the SDK is not served
// by any registry). Plain ad stand-in: never initialised.
package com.appflood.c;

public final class x {
	private static final x STATE = new x();

	/** Whether the SDK has been initialised. */
	public boolean b;

	public static x a() {
		return STATE;
	}
}
