/*
 * A widget host that only passes the context and host id on to AppWidgetHost and adds nothing
 * else.
 */
package com.welrovan.GTlauncher2;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's host of desktop widgets.
 */
public class AppWidgetHostCompat extends AppWidgetHost {
    public AppWidgetHostCompat(Context context, int hostId) {
        super(context, hostId);
    }
}
