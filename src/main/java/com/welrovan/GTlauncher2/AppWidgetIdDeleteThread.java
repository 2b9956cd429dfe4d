/*
 * Frees one widget id through the launcher's widget host on a separate named thread, keeping the
 * host call off the caller's thread.
 */
package com.welrovan.GTlauncher2;

final class AppWidgetIdDeleteThread extends Thread {
    final Launcher launcher;
    private final int appWidgetId;

    AppWidgetIdDeleteThread(Launcher launcher, String threadName, int appWidgetId) {
        super(threadName);
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final void run() {
        this.launcher.mAppWidgetHost.deleteAppWidgetId(this.appWidgetId);
    }
}
