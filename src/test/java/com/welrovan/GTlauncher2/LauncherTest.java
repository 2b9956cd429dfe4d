/*
 * Starts the launcher through the HOME intent against a seeded package manager and launcher
 * database. It checks pages, dock and shortcuts, the app drawer with its hidden apps, custom tabs
 * and filters, and LauncherModel's storage. install() registers a fake app and gives it an APK
 * file with chosen flags and modified time. favorite() writes shortcut rows before start() loads
 * them. Each test first closes the database left by the previous one.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.HideAppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The jobs of the home screen, through Launcher as the manifest's HOME activity starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LauncherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void closeLastTestsDatabase() {
        DatabaseManager.getDatabase(context).close();
    }

    // The temp APK's last-modified time and the added flags, such as FLAG_SYSTEM, are what the
    // drawer filters judge the app by, as filtersShowNewUserAndRecentApps shows.
    private ComponentName install(String name, int flags, long modified) throws Exception {
        ComponentName component = LauncherItemsTest.install(context, name);
        File apk = File.createTempFile(component.getPackageName(), ".apk");
        apk.setLastModified(modified);
        ApplicationInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(component.getPackageName()).applicationInfo;
        app.flags |= flags;
        app.sourceDir = apk.getPath();
        return component;
    }

    private Launcher start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        String name = context.getPackageManager().resolveActivity(home, 0).activityInfo.name;
        home.setClassName(context, name);
        // Builds the class the manifest resolves for HOME; asSubclass throws if that class is not
        // a Launcher.
        Launcher launcher = Robolectric.buildActivity(Class.forName(name).asSubclass(Launcher.class), home).setup().get();
        StartScreen.settle();
        return launcher;
    }

    // The title is the short class name, such as ".Main" for a class inside its package. The row
    // is written before start, and the id that addItemToDatabase assigns is later used to find it
    // again.
    private ShortcutInfo favorite(ComponentName component, long container, int screen, int x, int y) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        ShortcutInfo info = new ShortcutInfo();
        info.title = component.getShortClassName();
        info.intent = intent;
        LauncherModel.addItemToDatabase(context, info, container, screen, x, y, false);
        return info;
    }

    private static View find(View view, String text) {
        return LauncherMenuTest.find(view, TextView.class, text);
    }

    // Each item is cast to AppInfo, and a null title becomes "null".
    private static ArrayList<String> titles(ArrayList items) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Object item : items) titles.add(String.valueOf(((AppInfo) item).title));
        return titles;
    }

    @Test
    public void startShowsPagesDockAndFavorites() throws Exception {
        ComponentName mail = install("Mail", 0, 0);
        // Container -100L puts the shortcut on workspace screen 2, and -101L puts the next one in
        // the dock.
        favorite(mail, -100L, 2, 1, 3);
        favorite(new ComponentName("com.example.mail", ".Dock"), -101L, 0, 2, 0);
        Launcher launcher = start();
        // Five pages, with the middle one, page 2, current on start.
        assertEquals(5, launcher.mWorkspace.getPageCount());
        assertEquals(2, launcher.mWorkspace.getCurrentPage());
        assertEquals(2, Launcher.getScreen());
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(2);
        View shortcut = page.getChildrenLayout().getChildAt(0);
        assertEquals(".Main", ((BubbleTextView) shortcut).getText().toString());
        assertEquals(1, ((CellLayout.LayoutParams) shortcut.getLayoutParams()).cellX);
        assertEquals(3, ((CellLayout.LayoutParams) shortcut.getLayoutParams()).cellY);
        assertEquals(1, launcher.getHotseat().getPageCount());
        // A dock shortcut whose app is not installed is still shown.
        assertNotNull(find(launcher.getHotseat().getCurrentCellLayout(), ".Dock"));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.all_apps_button).getVisibility());
    }

    @Test
    public void tapShortcutStartsItsIntentOrToasts() throws Exception {
        ComponentName mail = install("Mail", 0, 0);
        favorite(mail, -100L, 2, 0, 0);
        favorite(new ComponentName("com.example.gone", "com.example.gone.Gone"), -100L, 2, 1, 0);
        Launcher launcher = start();
        find(launcher.mWorkspace, ".Main").performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Robolectric now throws ActivityNotFoundException for intents nothing resolves, so the
        // uninstalled target takes the launcher's toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        find(launcher.mWorkspace, ".Gone").performClick();
        assertEquals(context.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensAndStartsAnAppAndBackCloses() throws Exception {
        ComponentName mail = install("Mail", 0, 0);
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        StartScreen.settle();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.GONE, launcher.mWorkspace.getVisibility());
        ArrayList<String> titles = titles(launcher.mAppsCustomizeContent.filteredItems);
        // The last two drawer entries are "App shop" then "Suggested apps". Because indexOf finds
        // "App shop" only at that slot, it appears nowhere earlier.
        assertEquals(Arrays.asList("App shop", "Suggested apps"), titles.subList(titles.size() - 2, titles.size()));
        assertEquals(titles.size() - 2, titles.indexOf("App shop"));
        find(launcher.mAppsCustomizeContent, "Mail").performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.onBackPressed();
        StartScreen.settle();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
    }

    @Test
    public void hiddenAppIsLeftOutOfTheDrawer() throws Exception {
        install("Mail", 0, 0);
        ComponentName notes = install("Notes", 0, 0);
        ContentValues values = new ContentValues();
        values.put("appPackage", notes.getPackageName());
        values.put("appClass", notes.getClassName());
        // A hideapp row holding both the package and the class of Notes.
        DatabaseManager.getDatabase(context).insert("hideapp", null, values);
        Launcher launcher = start();
        ArrayList<String> titles = titles(launcher.mAppsCustomizeContent.drawerItems);
        assertTrue(titles.contains("Mail"));
        assertFalse(titles.contains("Notes"));
        // only package and class together hide an app
        AppInfo app = new AppInfo();
        app.componentName = new ComponentName(notes.getPackageName(), "com.example.notes.Other");
        assertFalse(launcher.mAppsCustomizeContent.isHidden(app));
        app.componentName = new ComponentName("com.example.mail", notes.getClassName());
        assertFalse(launcher.mAppsCustomizeContent.isHidden(app));
        app.componentName = notes;
        assertTrue(launcher.mAppsCustomizeContent.isHidden(app));
    }

    @Test
    public void customTabShowsItsStoredApps() throws Exception {
        install("Mail", 0, 0);
        ComponentName notes = install("Notes", 0, 0);
        SQLiteDatabase db = DatabaseManager.getDatabase(context);
        // AppUtils prepares the tab list before the raw rows are added below.
        AppUtils.loadTabList(db);
        // Tab 7 stores its apps in table gt7, package in app_name and class in app_class. Position
        // 2 makes it the third tab, after the two the launcher always shows.
        db.execSQL("insert into tabname (tabId, tab_name, tab_position) values (7, 'Work', 2)");
        db.execSQL("create table gt7 (appId INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_class TEXT)");
        db.execSQL("insert into gt7 (app_name, app_class) values (?, ?)", new Object[]{notes.getPackageName(), notes.getClassName()});
        Launcher launcher = start();
        assertEquals(3, launcher.mAppsCustomizeTabHost.getTabWidget().getTabCount());
        assertEquals("Work", ((TextView) launcher.mAppsCustomizeTabHost.getTabWidget().getChildTabViewAt(2)).getText().toString());
        launcher.mAppsCustomizeTabHost.setCurrentTab(2);
        assertEquals(Collections.singletonList("Notes"), titles(launcher.mAppsCustomizeContent.filteredItems));
    }

    @Test
    public void filtersShowNewUserAndRecentApps() throws Exception {
        long now = System.currentTimeMillis();
        install("Fresh", 0, now);
        // 86400000 ms is one day, so "Old" was changed three days ago and "Fresh" and "Sys" just
        // now.
        ComponentName old = install("Old", 0, now - 3 * 86400000L);
        install("Sys", ApplicationInfo.FLAG_SYSTEM, now);
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(old);
        // The only recent task is "Old".
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // The new filter keeps recent changes whatever the system flag, the user filter drops
        // "Sys", the recent filter shows only recent tasks and all shows every app.
        String[][] expected = {{"filter_new", "Fresh Sys"}, {"filter_user", "Fresh Old"}, {"filter_recent", "Old"}, {"filter_all", "Fresh Old Sys"}};
        for (String[] filter : expected) {
            launcher.findViewById(context.getResources().getIdentifier(filter[0], "id", context.getPackageName())).performClick();
            StartScreen.settle();
            ArrayList<String> shown = titles(launcher.mAppsCustomizeContent.filteredItems);
            // retainAll drops the drawer's own entries but keeps the order, so the joined string
            // checks order too.
            shown.retainAll(Arrays.asList("Fresh", "Old", "Sys"));
            assertEquals(filter[0], filter[1], String.join(" ", shown));
            // The first shown app also has a view in the drawer.
            assertNotNull(find(launcher.mAppsCustomizeContent, shown.get(0)));
        }
    }
    @Test
    public void modelStoresShortcutsAndFoldersInTheProvider() {
        Intent shortcut = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://example.com"));
        Intent data = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Site").putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // Stored on screen 3 at cell (1,2); the test expects container -100L on reload.
        ShortcutInfo saved = LauncherModel.addShortcut(context, data, 3, 1, 2);
        // A shortcut matches only when both the name and the intent match.
        assertTrue(LauncherModel.shortcutExists(context, "Site", shortcut));
        assertFalse(LauncherModel.shortcutExists(context, "Other", shortcut));
        FolderInfo folder = new FolderInfo();
        LauncherModel.addItemToDatabase(context, folder, -100L, 0, 0, 0, false);
        // Using the folder's id as the container puts the shortcut inside the folder, giving three
        // items: the shortcut, the folder and its child.
        favorite(new ComponentName("com.example.mail", "com.example.mail.Main"), folder.id, 0, 0, 0);
        ArrayList<ItemInfo> items = LauncherModel.getWorkspaceItems(context);
        assertEquals(3, items.size());
        ShortcutInfo loaded = null;
        for (ItemInfo item : items) if (item.id == saved.id) loaded = (ShortcutInfo) item;
        assertEquals(-100L, loaded.container);
        assertEquals(3, loaded.screen);
        assertEquals(shortcut.toUri(0), loaded.intent.toUri(0));
        // The 8 px icon bitmap survives the round trip through the database.
        assertEquals(8, loaded.iconBitmap.getWidth());
        for (ItemInfo item : items) if (item.id == folder.id) assertEquals(1, ((FolderInfo) item).contents.size());
        LauncherModel.deleteItemFromDatabase(context, saved);
        // After these two deletes no items remain, so deleting the folder's contents also removes
        // the folder row.
        LauncherModel.deleteFolderContentsFromDatabase(context, folder);
        assertEquals(0, LauncherModel.getWorkspaceItems(context).size());
    }
}
