/*
 * Describes a widget item and adds its widget id to the favorites row that ItemInfo fills.
 */
package com.welrovan.GTlauncher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;

/**
 * A widget on the desktop, bound to appWidgetId at the launcher's AppWidgetHost. In the drawer's
 * widgets tab it stands for a provider (providerInfo) and has no id yet (-1).
 */
public class LauncherWidgetInfo extends ItemInfo {
    public int appWidgetId;
    AppWidgetProviderInfo providerInfo;

    public LauncherWidgetInfo(int appWidgetId) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Written on every add and update; -1 for a drawer entry that has no bound widget yet.
        values.put("appWidgetId", appWidgetId);
    }
}
