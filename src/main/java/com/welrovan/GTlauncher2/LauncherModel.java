/*
 * Keeps the launcher's items and app list in step between the favorites provider and the Launcher.
 * startLoader runs on the single worker thread. It reads every provider row into items and links
 * folder contents by container id. It then lists the launchable activities and reads the hidden
 * apps and the tabs from the app database, and hands everything to the Launcher on its UI thread.
 * The write methods turn an item into ContentValues through its onAddToDatabase and send them to
 * LauncherProvider, matched by _id. Static grid and dock counts, set by loadGridSize, drive the
 * dock page arithmetic, where the dock pages form a ring around a start page.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.HideAppItem;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the launcher's items in LauncherProvider, lists the apps of the drawer and
 * does the grid and dock arithmetic. Its static members work without a running Launcher.
 */
public class LauncherModel {
    /** The one worker thread of the launcher: loading and the drawer's filters run on it. */
    static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

    /** The launcher that the last load bound to. */
    private static WeakReference<Launcher> sLauncher;
    /**
     * These defaults hold until loadGridSize reads the settings, and every dock index calculation
     * below divides or multiplies by sDockCellCount.
     */
    private static int sCellCountX = 4;
    private static int sCellCountY = 4;
    private static int sDockCellCount = 5;

    /**
     * Must run before Workspace builds its pages, which take their grid size from getCellCountX
     * and getCellCountY. The dock count is capped at 7, so a setting of 9 gives 7 cells per dock
     * page.
     */
    static void loadGridSize(Context context) {
        sCellCountX = AppSettings.getDesktopColumns(context);
        sCellCountY = AppSettings.getDesktopRows(context);
        sDockCellCount = Math.min(AppSettings.getDockIcons(context), 7);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    /** The dock page that holds dock index {@code index}, counted from the dock's start page. */
    static int getScreenForIndex(int index) {
        // With 5 cells per page, dock index 12 is on dock page 2 (12 / 5 in integer division);
        // getPageIndex then turns that into a child page.
        return index / sDockCellCount;
    }

    /** The dock's start page: the middle one of up to five pages. */
    private static int getStartPage(int pageCount) {
        // For 1 or 2 pages the start is 0, for 3 or 4 it is 1, and from 5 pages on it is 2.
        return (pageCount <= 2) ? 0 : (pageCount < 5) ? 1 : 2;
    }

    /** The child index of dock page {@code screen}; the pages follow the start page in a ring. */
    static int getPageIndex(int pageCount, int screen) {
        // Example with 5 pages: the start is 2, so dock page 0 is child 2, and dock page 4 wraps
        // round to child (2 + 4) % 5 = 1.
        return (getStartPage(pageCount) + screen) % pageCount;
    }

    /** The dock index of the first cell of child page {@code page}, or -1 when there is no such page. */
    static int getFirstCellIndex(int pageCount, int page) {
        if (page < 0 || page >= pageCount) return -1;
        // The inverse of getPageIndex; adding pageCount before the modulo keeps the value
        // non-negative. With 5 pages and 5 cells, child 1 gives ((1 - 2 + 5) % 5) * 5 = 20, and
        // getScreenForIndex(20) = 4 maps back to child 1.
        return ((page - getStartPage(pageCount) + pageCount) % pageCount) * sDockCellCount;
    }

    /** Starts loading the items and the apps, then binds them to the launcher on its UI thread. */
    void startLoader(final Launcher launcher) {
        final Context context = launcher.getApplicationContext();
        // Held weakly so addShortcut can bind to this launcher later without keeping it alive.
        sLauncher = new WeakReference<Launcher>(launcher);
        sWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Both lists are built off the UI thread, and the single-thread executor keeps a
                // second load from overlapping this one.
                final ArrayList<ItemInfo> items = getWorkspaceItems(context);
                final ArrayList<AppInfo> apps = loadAllApps(context);
                final ArrayList<HideAppItem> hidden = new ArrayList<HideAppItem>();
                SQLiteDatabase database = DatabaseManager.getDatabase(context);
                // Each hideapp row pairs a package and a class name for the drawer to leave out.
                Cursor c = database.rawQuery("select appPackage, appClass from hideapp", null);
                while (c.moveToNext()) {
                    hidden.add(new HideAppItem(c.getString(0), c.getString(1)));
                }
                // Closed before the tab list is read from the same database.
                c.close();
                AppUtils.loadTabList(database);
                launcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Items are bound before the apps, both in one UI-thread task, so the
                        // launcher never gets one list without the other.
                        launcher.bindItems(items);
                        launcher.bindAllApps(apps, hidden);
                    }
                });
            }
        });
    }

    /** The launchable activities, sorted by title. */
    static ArrayList<AppInfo> loadAllApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        // Only activities that answer MAIN with category LAUNCHER are listed.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(mainIntent, 0);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // Each app's intent copies the main intent, pins it to the one component and adds the
            // flags for starting it as its own task.
            app.intent = new Intent(mainIntent).setComponent(app.componentName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            app.title = info.loadLabel(packageManager);
            app.iconBitmap = AppUtils.drawableToBitmap(iconCache.getIcon(app.componentName, packageManager));
            apps.add(app);
        }
        // Collator orders titles by the device locale's rules rather than by raw character codes.
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return collator.compare(a.title.toString(), b.title.toString());
            }
        });
        return apps;
    }

    /** All items of the provider; the items of a folder are also in its contents. */
    public static ArrayList<ItemInfo> getWorkspaceItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        // Rows come sorted by itemType, descending; the column order here fixes the indexes 0 to
        // 11 read below.
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI,
                new String[]{"_id", "itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY", "title", "intent", "icon", "appWidgetId"},
                null, null, "itemType desc");
        while (c.moveToNext()) {
            ItemInfo item;
            if (c.getInt(1) == ItemInfo.ITEM_TYPE_APPWIDGET) {
                // Widgets keep only their appWidgetId from column 11; their title, intent and icon
                // columns are not read.
                item = new LauncherWidgetInfo(c.getInt(11));
            } else if (c.getInt(1) == ItemInfo.ITEM_TYPE_FOLDER) {
                FolderInfo folder = new FolderInfo();
                folder.title = c.getString(8);
                item = folder;
            } else {
                ShortcutInfo shortcut = new ShortcutInfo();
                shortcut.title = c.getString(8);
                try {
                    // A shortcut whose stored intent URI fails to parse is skipped completely
                    // rather than returned with a null intent.
                    shortcut.intent = Intent.parseUri(c.getString(9), 0);
                } catch (Exception e) {
                    continue;
                }
                // A stored icon blob wins; without one, the icon of the activity the intent names
                // is looked up.
                byte[] icon = c.getBlob(10);
                if (icon != null) {
                    shortcut.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                } else {
                    shortcut.iconBitmap = getActivityIcon(context, shortcut.intent);
                }
                item = shortcut;
            }
            item.id = c.getLong(0);
            item.itemType = c.getInt(1);
            item.container = c.getLong(2);
            item.screen = c.getInt(3);
            item.cellX = c.getInt(4);
            item.cellY = c.getInt(5);
            item.spanX = c.getInt(6);
            item.spanY = c.getInt(7);
            // Folders are indexed by id so the second pass can find them.
            if (item instanceof FolderInfo) folders.put(item.id, (FolderInfo) item);
            items.add(item);
        }
        c.close();
        // an item whose container is a folder's id goes into that folder's contents
        for (ItemInfo item : items) {
            // Runs after all rows are read, so row order does not matter. Only shortcuts join a
            // folder, and they stay in the returned list as well.
            FolderInfo folder = folders.get(item.container);
            if (folder != null && item instanceof ShortcutInfo) folder.add((ShortcutInfo) item);
        }
        return items;
    }

    public static boolean shortcutExists(Context context, String title, Intent intent) {
        // Matches on the title and on intent.toUri(0), the same string form ShortcutInfo stores,
        // so only an exact match of both counts.
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{"_id"},
                "title=? and intent=?", new String[]{title, intent.toUri(0)}, null);
        try {
            // True when at least one row matched; the finally closes the cursor on every path.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Saves the shortcut that an install-shortcut broadcast carries in a desktop cell. */
    public static ShortcutInfo addShortcut(Context context, Intent data, int screen, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Parcelable icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // A bitmap in EXTRA_SHORTCUT_ICON wins over an icon resource, which is loaded by name from
        // the sending package's resources.
        if (icon instanceof Bitmap) {
            info.iconBitmap = (Bitmap) icon;
        } else if (extra instanceof Intent.ShortcutIconResource) {
            Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(iconResource.packageName);
                info.iconBitmap = AppUtils.drawableToBitmap(resources.getDrawable(resources.getIdentifier(iconResource.resourceName, null, null)));
            } catch (Exception e) {
                // An icon resource that can't be loaded falls through to the activity icon below.
                info.iconBitmap = null;
            }
        }
        if (info.iconBitmap == null) info.iconBitmap = getActivityIcon(context, info.intent);
        // Container -100 as given; addItemToDatabase sets the new row's id on info.
        addItemToDatabase(context, info, -100L, screen, cellX, cellY, true);
        // sLauncher is only set by startLoader, so before the first load the shortcut is saved but
        // not bound.
        Launcher launcher = sLauncher != null ? sLauncher.get() : null;
        if (launcher != null && !launcher.isDestroyed()) launcher.bindShortcut(info);
        return info;
    }

    /** The icon of the activity that the intent names, or the default activity icon. */
    static Bitmap getActivityIcon(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = ((LauncherApplication) context.getApplicationContext()).getIconCache().getIcon(intent.getComponent(), packageManager);
        // Falls back to the system's default activity icon when the cache gives no drawable.
        return AppUtils.drawableToBitmap(drawable != null ? drawable : packageManager.getDefaultActivityIcon());
    }

    /** Adds the item as a new row and sets its id. */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY, boolean notify) {
        // The placement fields are set first so they are on the item when onAddToDatabase collects
        // its values.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri result = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // When the provider answers null for a failed insert, the item keeps its old id.
        if (result != null) item.id = ContentUris.parseId(result);
    }

    /** Writes the item's fields to its row again. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The row is found by item.id, so the item must have come from a load or from
        // addItemToDatabase.
        context.getContentResolver().update(LauncherProvider.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(item.id)});
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(LauncherProvider.CONTENT_URI, "_id=?", new String[]{String.valueOf(item.id)});
    }

    /** Deletes the folder's row and the rows of the items in it. */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        String id = String.valueOf(info.id);
        // One statement removes the folder row and every row whose container is the folder's id.
        context.getContentResolver().delete(LauncherProvider.CONTENT_URI, "_id=? or container=?", new String[]{id, id});
    }

    /** An application shortcut for the activity that the intent names, or null when none resolves. */
    public static ShortcutInfo getShortcutInfo(PackageManager packageManager, Intent intent, Context context) {
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        // Null when no activity answers the intent.
        if (resolveInfo == null) return null;
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
        info.title = resolveInfo.loadLabel(packageManager);
        // The caller's intent is stored as given; only the icon lookup uses the resolved
        // component.
        info.intent = intent;
        ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        info.iconBitmap = AppUtils.drawableToBitmap(iconCache.getIcon(component, packageManager));
        return info;
    }
}
