/*
 * Keeps a folder's title and its shortcuts in memory. Only the title is added to the common item
 * columns when the folder is written, so the contents list itself is never stored here.
 */
package com.welrovan.GTlauncher2;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * A folder of shortcuts on the desktop, the dock or in the drawer.
 */
public class FolderInfo extends ItemInfo {
    public CharSequence title;
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A null title is stored as a null column value.
        values.put("title", title == null ? null : title.toString());
    }
}
