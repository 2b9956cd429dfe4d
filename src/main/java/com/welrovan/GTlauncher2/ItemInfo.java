package com.welrovan.GTlauncher2;

import android.content.ContentValues;

/**
 * One item of the launcher's favorites table: where it sits (container, screen, cell, span) and
 * what kind it is. Container -100 is the desktop, -101 the dock, -102 the drawer, -1 none.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;

    public long id = -1;
    public int itemType;
    public long container = -1;
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;

    /** Writes the fields of this item into the values of its database row. */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }
}
