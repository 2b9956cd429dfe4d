/*
 * Describes a launchable item and adds its title, intent and icon to the values for its favorites
 * row.
 */
package com.welrovan.GTlauncher2;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop, dock or folder item that starts an intent: an application (item type 0) or a
 * shortcut another app made (item type 1).
 */
public class ShortcutInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title == null ? null : title.toString());
        // Stored as toUri(0), the form LauncherModel parses back with Intent.parseUri and compares
        // in shortcutExists.
        values.put("intent", intent == null ? null : intent.toUri(0));
        // Without a bitmap no icon value is put, so an update leaves the stored icon as it was.
        if (iconBitmap != null) {
            values.put("icon", LauncherProvider.flattenBitmap(iconBitmap));
        }
    }
}
