/*
 * Calls launcher.closeSystemDialogs for every broadcast it receives, without reading the intent.
 * Which actions arrive depends on the filter it is registered with.
 */
package com.welrovan.GTlauncher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SystemDialogsReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private SystemDialogsReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	// The second parameter only selects this constructor
	SystemDialogsReceiver(Launcher launcher, byte unused) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		launcher.closeSystemDialogs();
	}

}
