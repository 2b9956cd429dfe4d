/*
 * A drawer application's data: its component, launch intent, title and icon bitmap. The
 * constructor marks the item as an application through itemType.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An application of the app drawer.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public CharSequence title;
    public Bitmap iconBitmap;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }
}
