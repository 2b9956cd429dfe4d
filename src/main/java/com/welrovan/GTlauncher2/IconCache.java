/*
 * Caches activity icons by ComponentName so that each icon is loaded from the PackageManager once.
 * The lookup and the load both run under the map's lock, so two threads never load the same icon
 * at the same time.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Activity icons by component, loaded once from the package manager.
 */
public class IconCache {
    private final HashMap<ComponentName, Drawable> mCache = new HashMap<ComponentName, Drawable>();

    /** Returns the icon of the activity, or null when there is none. */
    public Drawable getIcon(ComponentName component, PackageManager packageManager) {
        if (component == null) return null;
        synchronized (mCache) {
            Drawable icon = mCache.get(component);
            // A component whose activity can't be found is not cached, so it is looked up again on
            // every call.
            if (icon == null) {
                try {
                    icon = packageManager.getActivityIcon(component);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
                mCache.put(component, icon);
            }
            return icon;
        }
    }
}
