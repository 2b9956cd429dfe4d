/*
 * Drives the launcher and the drawer settings screens together under Robolectric. Each test builds
 * the launcher, opens a settings screen through its header, and acts on it as a user would. It
 * then checks both the running drawer and what a restart reads back from storage. Between steps
 * the helpers settle the main looper or join the threads a click started, since results may be
 * posted back from them. Tab labels skip the first two tabs, so added tabs start at index 2 in
 * both the tab list and the settings list.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.TabInfo;
import com.welrovan.GTlauncher2.preferences.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Drawer tabs, drawer folders and hidden drawer apps, changed from their screens while the launcher runs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class DrawerManagementTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> launcher;

    @Before
    public void setUp() throws Exception {
        DatabaseManager.getDatabase(context).close();
        // Every test starts with three installed apps, Mail, Maps and Notes, which the app lists
        // below find by title.
        for (String name : new String[]{"Mail", "Maps", "Notes"}) LauncherItemsTest.install(context, name);
    }

    /** Starts the launcher again, as after a restart: tabs, hidden apps and folders come from the databases. */
    private Launcher restart() throws Exception {
        // Tears down the previous launcher first, so only one runs and the new one reads only what
        // was stored.
        if (launcher != null) launcher.pause().stop().destroy();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(context, Launcher.class);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup();
        StartScreen.settle();
        return launcher.get();
    }

    /** Starts the activity that the intent resolves to, as Android does. */
    private Activity open(Intent intent) throws Exception {
        // Fails with a null pointer if no activity answers the intent.
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        StartScreen.settle();
        return activity;
    }

    /** Taps the settings header with the given title and starts the screen that it opens. */
    private Activity fromSettings(int title) throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<PreferenceActivity.Header> headers = new ArrayList<PreferenceActivity.Header>();
        settings.onBuildHeaders(headers);
        // Clicks every header with that title; if none matches, no activity is started and open
        // receives null.
        for (int i = 0; i < headers.size(); i++) if (headers.get(i).titleRes == title) settings.onHeaderClick(headers.get(i), i);
        return open(shadowOf(settings).getNextStartedActivity());
    }

    private static Set<Thread> threads() {
        // A snapshot of every live thread, used to find the ones started afterwards.
        return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
    }

    /** Waits for the threads started since {@code before}, then for what they posted. */
    private static void join(Set<Thread> before) throws Exception {
        // Threads alive before the snapshot are never waited on, and each new one gets up to five
        // seconds.
        for (Thread thread : threads()) if (!before.contains(thread)) thread.join(5000);
        StartScreen.settle();
    }

    private static void click(View view) throws Exception {
        Set<Thread> before = threads();
        view.performClick();
        join(before);
    }

    /** The row of the app in the app lists of the screens, which follow Launcher.storeAppList. */
    private static int app(String title) {
        // Returns -1 when the title is absent; positions match the screens only while their rows
        // follow the order of storeAppList.
        return Arrays.asList(titles(Launcher.storeAppList).split(",")).indexOf(title);
    }

    private static void drag(ListView list, int from, int to) throws Exception {
        // Points 5 pixels into each row; child indexes equal list positions only while the list is
        // not scrolled.
        float x = list.getWidth() / 2f, y0 = list.getChildAt(from).getTop() + 5, y1 = list.getChildAt(to).getTop() + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Holding for a second lets the long press fire before the finger moves, and that long
        // press starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        StartScreen.settle();
    }

    private void addTab(String name, String... packages) {
        SQLiteDatabase db = DatabaseManager.getDatabase(context);
        AppUtils.loadTabList(db);
        ContentValues values = new ContentValues();
        values.put("tab_name", name);
        // The new tab goes after every loaded tab, so with the two fixed tabs the first added tab
        // gets position 2.
        values.put("tab_position", AppUtils.tabList.size());
        long id = db.insert("tabname", null, values);
        // Each tab keeps its apps in a table of its own, named gt plus its row id.
        db.execSQL("create table gt" + id + " (appId INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_class TEXT)");
        for (String pkg : packages) db.execSQL("insert into gt" + id + " (app_name, app_class) values (?, ?)", new Object[]{pkg, pkg + ".Main"});
        // Reloaded so that tabList holds the new tab before the next call counts it.
        AppUtils.loadTabList(db);
    }

    private String tabLabels(Launcher launcher) {
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < launcher.mAppsCustomizeTabHost.getTabWidget().getTabCount(); i++)
            labels.add(((TextView) launcher.mAppsCustomizeTabHost.getTabWidget().getChildTabViewAt(i)).getText().toString());
        // Drops the first two tabs, so a drawer showing two fixed tabs followed by A and B yields
        // "A,B".
        return String.join(",", labels.subList(2, labels.size()));
    }

    private static String titles(ArrayList items) {
        ArrayList<String> titles = new ArrayList<String>();
        // Items must be AppInfo or FolderInfo; anything else fails the cast.
        for (Object item : items) titles.add(String.valueOf(item instanceof AppInfo ? ((AppInfo) item).title : ((FolderInfo) item).title));
        return String.join(",", titles);
    }

    private int queryInt(String sql) {
        Cursor c = DatabaseManager.getDatabase(context).rawQuery(sql, null);
        c.moveToFirst();
        // Reads the first column of the first row, so the query must return at least one row.
        int value = c.getInt(0);
        c.close();
        return value;
    }

    private String tabApps(Launcher launcher, int tab) {
        // The index counts the two fixed tabs, so 2 is the first added tab.
        return titles(launcher.mAppsCustomizeContent.tabItems.get(tab));
    }

    @Test
    public void settingsScreenOpensOnThePageItsActionNames() throws Exception {
        restart();
        // With no added tabs the list shows only the two fixed rows; the folders header opens its
        // screen on page 1.
        Activity tabs = fromSettings(R.string.settings_header_drawer_tabs);
        assertEquals(2, tabs.getActionBar().getTabCount());
        assertEquals(0, tabs.getActionBar().getSelectedNavigationIndex());
        ListView list = (ListView) tabs.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("Apps", ((TextView) list.getChildAt(0).findViewById(R.id.tab_name)).getText().toString());
        Activity folders = fromSettings(R.string.settings_header_drawer_folders);
        assertEquals(1, folders.getActionBar().getSelectedNavigationIndex());
        assertEquals("Folders", folders.getActionBar().getSelectedTab().getText().toString());
    }

    @Test
    public void tabsMoveByLongPressDragAndTheDrawerFollows() throws Exception {
        addTab("A");
        addTab("B");
        addTab("C");
        Launcher home = restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_tabs);
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Rows 2 to 4 hold A, B and C; moving row 2 to row 4 puts A last, giving B,C,A.
        drag(list, 2, 4);
        assertEquals("B,C,A", tabLabels(home));
        // The move reaches the running launcher at once, with no tab update left pending.
        assertFalse(AppUtils.tabListUpdatePending);
        // A now sits on row 4, so moving it to row 3 gives B,A,C and row 2 shows B.
        drag(list, 4, 3);
        assertEquals("B,A,C", tabLabels(home));
        assertEquals("B", ((TextView) list.getChildAt(2).findViewById(R.id.tab_name)).getText().toString());
        // Stored positions are renumbered to match the list order, with no gaps.
        for (int i = 0; i < AppUtils.tabList.size(); i++) assertEquals(i, AppUtils.tabList.get(i).getPosition());
        assertEquals("B,A,C", tabLabels(restart()));
    }

    @Test
    public void tabIsDeletedAfterAsking() throws Exception {
        addTab("A", "com.example.mail");
        addTab("B");
        Launcher home = restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_tabs);
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The fixed first row has no delete button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tab_delete).getVisibility());
        list.getChildAt(2).findViewById(R.id.tab_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartScreen.settle();
        assertEquals("B", tabLabels(home));
        // The settings list shrinks to the two fixed rows plus B.
        assertEquals(3, list.getCount());
        assertEquals("B", tabLabels(restart()));
        // Only one gt table remains, so A's app table went away along with its row.
        assertEquals(1, queryInt("select count(*) from sqlite_master where name like 'gt%'"));
    }

    @Test
    public void tabEditorOkSavesNameAndAppsAndCancelDoesNot() throws Exception {
        addTab("A", "com.example.mail");
        Launcher home = restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_tabs);
        ListView list = (ListView) screen.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 is fixed, so clicking it only shows a toast.
        assertEquals(context.getString(R.string.tab_item_cannot_edit), ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity editor = open(edit);
        ((EditText) editor.findViewById(R.id.edittext)).setText("Bob's");
        ListView apps = (ListView) editor.findViewById(R.id.list);
        // Mail was already in A, so its click removes it, and the click on Notes adds Notes, which
        // leaves Notes alone.
        apps.performItemClick(null, app("Mail"), 0);
        apps.performItemClick(null, app("Notes"), 0);
        click(editor.findViewById(R.id.ok));
        assertTrue(editor.isFinishing());
        assertEquals("Bob's", tabLabels(home));
        assertEquals("Notes", tabApps(home, 2));

        // Reopening the same intent loads the saved name, and Cancel then leaves the tab as it was
        // saved.
        editor = open(edit);
        assertEquals("Bob's", ((EditText) editor.findViewById(R.id.edittext)).getText().toString());
        ((EditText) editor.findViewById(R.id.edittext)).setText("Other");
        click(editor.findViewById(R.id.cancel));
        assertTrue(editor.isFinishing());
        assertEquals("Bob's", AppUtils.tabList.get(2).getName());

        // The row stores the name in a form that differs from the shown Bob's, yet after the
        // restart below the label reads Bob's again.
        assertEquals(1, queryInt("select count(*) from tabname where tab_name = 'Bobgtdevreplaces'"));
        home = restart();
        assertEquals("Bob's", tabLabels(home));
        assertEquals("Notes", tabApps(home, 2));
    }

    @Test
    public void newTabIsCreatedFromTheChosenApps() throws Exception {
        addTab("A");
        Launcher home = restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_tabs);
        // The add menu item opens the chooser for a result, and its name and checked apps make up
        // the new tab.
        shadowOf(screen).clickMenuItem(R.id.tab_add);
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity chooser = open(select);
        ((EditText) chooser.findViewById(R.id.edittext)).setText("Work");
        ListView apps = (ListView) chooser.findViewById(R.id.list);
        apps.performItemClick(null, app("Maps"), 0);
        click(chooser.findViewById(R.id.ok));
        assertTrue(chooser.isFinishing());
        assertEquals("A,Work", tabLabels(home));
        // The chosen app is the new tab's only item.
        assertEquals("Maps", tabApps(home, 3));
        TabInfo tab = AppUtils.tabList.get(3);
        // Index 3 comes after the two fixed tabs and A, and the stored position agrees.
        assertEquals(3, tab.getPosition());
        assertEquals(3, queryInt("select tab_position from tabname where tabId = " + tab.getId()));
        home = restart();
        assertEquals("A,Work", tabLabels(home));
        assertEquals("Maps", tabApps(home, 3));
    }

    private void editFolder(String name, String... apps) {
        // Acts on the newest dialog and clears every check first, so only the named apps end up
        // chosen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(name);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) list.setItemChecked(i, false);
        for (String app : apps) list.setItemChecked(((ArrayAdapter) list.getAdapter()).getPosition(app), true);
        dialog.findViewById(R.id.ok).performClick();
    }

    private String folderApps(int index) {
        FolderInfo folder = (FolderInfo) Launcher.drawerFolderList.get(index);
        ArrayList<String> titles = new ArrayList<String>();
        for (ShortcutInfo item : folder.contents) titles.add(String.valueOf(item.title));
        // Formats a folder as its title, a colon, then its app titles, for example
        // Tools:Mail,Notes.
        return folder.title + ":" + String.join(",", titles);
    }

    @Test
    public void drawerFoldersAreAddedChangedAndDeleted() throws Exception {
        Launcher home = restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_folders);
        for (String name : new String[]{"Tools", "Fun"}) {
            // Menu item 0 adds a folder, and each pass fills in the dialog it opens.
            shadowOf(screen).clickMenuItem(0);
            editFolder(name, "Mail", "Notes");
            StartScreen.settle();
        }
        assertEquals("Tools:Mail,Notes", folderApps(0));
        // Folders come before apps in the drawer, in the order they were made.
        assertTrue(titles(home.mAppsCustomizeContent.drawerItems).startsWith("Tools,Fun,"));
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        // Clicking row 1 reopens Fun's dialog, which renames it to Games and swaps its apps.
        list.performItemClick(list.getChildAt(1), 1, 1);
        editFolder("Games", "Maps");
        StartScreen.settle();
        assertEquals("Games:Maps", folderApps(1));
        // The settings list shows the new name as well.
        assertEquals("Games", ((TextView) list.getChildAt(1)).getText().toString());
        restart();
        assertEquals(Arrays.asList("Tools:Mail,Notes", "Games:Maps"), Arrays.asList(folderApps(0), folderApps(1)));

        // A long press on row 0 asks first, and confirming deletes Tools, so Games moves to index
        // 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartScreen.settle();
        assertEquals(1, Launcher.drawerFolderList.size());
        assertEquals("Games:Maps", folderApps(0));
        restart();
        assertEquals(1, Launcher.drawerFolderList.size());
        assertEquals("Games:Maps", folderApps(0));
    }

    @Test
    public void folderHoldsTheAppsChosenInItsDialog() throws Exception {
        restart();
        Activity screen = fromSettings(R.string.settings_header_drawer_folders);
        shadowOf(screen).clickMenuItem(0);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) rows.add((String) list.getItemAtPosition(i));
        // Checking every row keeps the folder's contents in the dialog's row order.
        editFolder("All", rows.toArray(new String[0]));
        StartScreen.settle();
        assertEquals("All:" + String.join(",", rows), folderApps(0));
    }

    @Test
    public void checkedAppsLeaveTheDrawerAndUncheckedComeBack() throws Exception {
        Launcher home = restart();
        for (int pass = 0; pass < 2; pass++) {
            Set<Thread> before = threads();
            Activity hide = fromSettings(R.string.settings_header_hidden_apps);
            // Waits for any threads the screen starts when it opens before reading its check
            // boxes.
            join(before);
            ListView list = (ListView) hide.findViewById(R.id.menu_hide_list);
            int notes = app("Notes");
            // Pass 0 finds Notes unchecked and hides it; pass 1 finds it checked and brings it
            // back.
            assertEquals(pass == 1, ((android.widget.CheckBox) list.getAdapter().getView(notes, null, list).findViewById(R.id.checkbox)).isChecked());
            list.performItemClick(null, notes, notes);
            click(hide.findViewById(R.id.hd_save));
            assertTrue(hide.isFinishing());
            assertEquals(pass == 1, titles(home.mAppsCustomizeContent.drawerItems).contains("Notes"));
            home = restart();
            // A restart reads the same result back from storage.
            assertEquals(pass == 1, titles(home.mAppsCustomizeContent.drawerItems).contains("Notes"));
        }
    }
}
