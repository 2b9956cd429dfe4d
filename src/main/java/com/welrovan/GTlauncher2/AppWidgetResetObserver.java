/*
 * Forwards every content change notification to Launcher.onAppWidgetReset. The Handler is created
 * in the constructor, so it uses the constructing thread's looper.
 */
package com.welrovan.GTlauncher2;

import android.database.ContentObserver;
import android.os.Handler;

final class AppWidgetResetObserver extends ContentObserver {
	final Launcher launcher;
    public AppWidgetResetObserver(Launcher launcher) {
        super(new Handler());
		this.launcher = launcher;
    }

    @Override
    public final void onChange(boolean selfChange) {
        launcher.onAppWidgetReset();
    }
}
