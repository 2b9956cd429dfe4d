/*
 * Frees one widget's id in the app widget host on its own named thread, so the host call runs off
 * the thread that started it; DeleteItemClickListener starts it after the widget's database row is
 * gone.
 */
package com.welrovan.GTlauncher2;

final class AppWidgetDeleteThread extends Thread {
    final DeleteItemClickListener listener;
    private final AppWidgetHostCompat appWidgetHost;
    private final LauncherWidgetInfo appWidgetInfo;


    AppWidgetDeleteThread(DeleteItemClickListener listener, String threadName,
                          AppWidgetHostCompat appWidgetHost, LauncherWidgetInfo appWidgetInfo) {
        super(threadName);
        this.listener = listener;
        this.appWidgetHost = appWidgetHost;
        this.appWidgetInfo = appWidgetInfo;
    }

    @Override
    public final void run() {
        this.appWidgetHost.deleteAppWidgetId(this.appWidgetInfo.appWidgetId);
    }
}
