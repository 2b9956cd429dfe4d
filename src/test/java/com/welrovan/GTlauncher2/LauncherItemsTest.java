/*
 * Exercises the home screen's item handling through a Launcher started from the manifest's HOME
 * entry: the long-press item menu, folders and their add-apps picker, the add-apps button, drawer
 * widgets, and drag and drop. Items are written with LauncherModel before start(). Touches go
 * through the drag layer, with the main looper drained after each. Calling start() again builds a
 * fresh Launcher from the database, which is how each test checks what was saved, and
 * FreedWidgetIds catches the widget ids the host frees.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.activities.AddAppActivity;
import com.welrovan.GTlauncher2.activities.AddFolderActivity;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.menu.ItemMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The item jobs of the home screen (menu, folders, adding apps, widgets, drag and drop), through Launcher as HOME starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, LauncherItemsTest.FreedWidgetIds.class})
public class LauncherItemsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the widget ids that the host frees (the framework's call needs the system service). */
    @Implements(AppWidgetHost.class)
    public static class FreedWidgetIds extends ShadowAppWidgetHost {
        /**
         * Static, so it is cleared before each test. It is a CopyOnWriteArrayList because tests
         * poll it with sleeps while the delete may arrive from another thread.
         */
        static final List<Integer> ids = new CopyOnWriteArrayList<Integer>();

        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            ids.add(appWidgetId);
        }
    }

    @Before
    public void closeLastTestsDatabase() {
        // Closes the database DatabaseManager hands out before each test builds its own launcher.
        // The freed-id record is emptied so one test's widget deletes don't show in the next.
        DatabaseManager.getDatabase(context).close();
        FreedWidgetIds.ids.clear();
        // the first-run hint has been seen
        context.getSharedPreferences("com.welrovan.GTlauncher2.prefs", 0).edit().putBoolean("cling.workspace.dismissed", true).commit();
    }

    /** Installs an app with one launchable activity, com.example.NAME/.Main, labelled NAME. */
    public static ComponentName install(Context context, String name) {
        // Package com.example.<name in lower case>, the form the uninstall and app-info intents
        // are checked against.
        String pkg = "com.example." + name.toLowerCase();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is set on both the application and the activity, so lists showing either show
        // NAME.
        info.applicationInfo.nonLocalizedLabel = name;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = name;
        activity.applicationInfo = info.applicationInfo;
        // The MAIN/LAUNCHER filter is what lets the package manager return this activity when
        // launchable apps are queried, as the pickers and drawer do.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    private Launcher start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Resolves HOME through the package manager, so the class comes from the manifest;
        // building another Launcher this way later reloads the saved items.
        home.setClassName(context, context.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        StartScreen.settle();
        return launcher;
    }

    // Writes an application item straight to the database. Container -100 takes a screen and cell,
    // while a folder's id as container takes -1 for all three. addItemToDatabase fills in the id,
    // which later assertions read back.
    private ShortcutInfo favorite(String title, ComponentName component, long container, int screen, int x, int y) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
        info.title = title;
        info.intent = Launcher.appIntent(component);
        LauncherModel.addItemToDatabase(context, info, container, screen, x, y, false);
        return info;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The position of the list's row that shows the text. */
    private static int position(AbsListView list, String text) {
        // Asks the adapter for row views one at a time until one contains the text. There is no
        // upper bound, so the text must be in the list.
        int i = 0;
        while (find(list.getAdapter().getView(i, null, list), text) == null) i++;
        return i;
    }

    private static void touch(Launcher launcher, int action, float[] at) {
        // Single-pointer event with down time 0 and the current uptime as event time. The looper
        // is drained afterwards so callbacks the drag layer posts run before the next step.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        launcher.mDragLayer.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] centre(Launcher launcher, View view) {
        // getLocationIn gives the view's offset inside the drag layer; half the size is added for
        // its centre.
        int[] at = launcher.mDragLayer.getLocationIn(view);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static float[] cell(Launcher launcher, CellLayout layout, int x, int y) {
        int[] at = launcher.mDragLayer.getLocationIn(layout);
        // Centre of cell (x, y): the layout's offset, plus padding, plus x + 0.5 cell widths. With
        // 100 px cells and no padding, cell (2, 1) sits 250, 150 from the layout's corner.
        return new float[]{at[0] + layout.getPaddingLeft() + (x + 0.5f) * layout.getCellWidth(),
                at[1] + layout.getPaddingTop() + (y + 0.5f) * layout.getCellHeight()};
    }

    /** A finger held on the view until the long press counts. */
    private static float[] longPress(Launcher launcher, View view) {
        float[] at = centre(launcher, view);
        touch(launcher, MotionEvent.ACTION_DOWN, at);
        // Moves the main looper's clock 100 ms past the long-press timeout, so the long press
        // fires while the finger is still down. The point is returned so the caller can move or
        // lift from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return at;
    }

    private static ItemMenu menu(Launcher launcher, View view) {
        // Lifting without moving after the long press leaves the item menu showing.
        touch(launcher, MotionEvent.ACTION_UP, longPress(launcher, view));
        return launcher.mItemMenu;
    }

    private static void press(ItemMenu menu, String label) {
        // Buttons are found by label anywhere in the menu, and the looper is drained so the
        // button's work finishes.
        find(menu.getContentView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> labels(ItemMenu menu) {
        ArrayList<String> labels = new ArrayList<String>();
        ViewGroup buttons = (ViewGroup) menu.getContentView();
        // Every child of the menu's content is expected to be a TextView, read in on-screen order.
        for (int i = 0; i < buttons.getChildCount(); i++) labels.add(((TextView) buttons.getChildAt(i)).getText().toString());
        return labels;
    }

    private static void drag(Launcher launcher, View view, float[] to) throws Exception {
        float[] from = longPress(launcher, view);
        // One move to the midpoint and one to the target, so the drag passes through an in-between
        // point before the drop.
        touch(launcher, MotionEvent.ACTION_MOVE, new float[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        touch(launcher, MotionEvent.ACTION_MOVE, to);
        touch(launcher, MotionEvent.ACTION_UP, to);
        // Settles before returning, so callers assert on the drop's effects.
        StartScreen.settle();
    }

    private ItemInfo saved(long id) {
        // Reads the saved items fresh from the database; null once the item is gone.
        for (ItemInfo item : LauncherModel.getWorkspaceItems(context)) if (item.id == id) return item;
        return null;
    }

    @Test
    public void itemMenuEditsUninstallsShowsAppInfoAndDeletes() throws Exception {
        ComponentName mail = install(context, "Mail");
        // Mail is an app at (0, 0) of page index 2. Site points at the same app but is turned into
        // a shortcut, which gets a shorter menu.
        favorite("Mail", mail, -100L, 2, 0, 0);
        ShortcutInfo site = favorite("Site", mail, -100L, 2, 1, 0);
        site.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
        LauncherModel.updateItemInDatabase(context, site);
        Launcher launcher = start();

        ItemMenu menu = menu(launcher, find(launcher.mWorkspace, "Mail"));
        assertTrue(menu.isShowing());
        // An app offers uninstall and app info; the shortcut below offers only delete and edit.
        assertEquals(Arrays.asList("Delete", "Edit", "Uninstall", "App info"), labels(menu));
        press(menu, "Edit");
        assertFalse(menu.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Post");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(launcher.mWorkspace, "Post"));

        // Each menu is opened afresh, because pressing a button closes it.
        press(menu(launcher, find(launcher.mWorkspace, "Post")), "Uninstall");
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent's data is package:com.example.mail, checked through its
        // scheme-specific part.
        assertEquals("com.example.mail", uninstall.getData().getSchemeSpecificPart());
        press(menu(launcher, find(launcher.mWorkspace, "Post")), "App info");
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());

        ItemMenu siteMenu = menu(launcher, find(launcher.mWorkspace, "Site"));
        assertEquals(Arrays.asList("Delete", "Edit"), labels(siteMenu));
        press(siteMenu, "Delete");
        assertNull(find(launcher.mWorkspace, "Site"));

        // A new launcher reads the database, so the rename and the delete must have been saved.
        launcher = start();
        assertNotNull(find(launcher.mWorkspace, "Post"));
        assertNull(find(launcher.mWorkspace, "Site"));
    }

    @Test
    public void folderOpensAndItsAddAppsResultUpdatesContentsAndTitle() throws Exception {
        ComponentName mail = install(context, "Mail");
        install(context, "Notes");
        FolderInfo folder = new FolderInfo();
        folder.title = "Work";
        // Folder at cell (1, 1) of page index 2; its content takes -1 for screen and cell.
        LauncherModel.addItemToDatabase(context, folder, -100L, 2, 1, 1, false);
        favorite("Mail", mail, folder.id, -1, -1, -1);
        Launcher launcher = start();

        View icon = find(launcher.mWorkspace, "Work");
        icon.performClick();
        assertNotNull(find(launcher.getOpenFolder(), "Mail"));
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(2);
        // While the folder is open, the page holds the folder's cell column 1 as left behind;
        // closing resets it to -1.
        assertEquals(1, page.mLeaveBehindX);
        launcher.onBackPressed();
        StartScreen.settle();
        assertNull(launcher.getOpenFolder());
        assertEquals(-1, page.mLeaveBehindX);

        ItemMenu menu = menu(launcher, icon);
        assertEquals(Arrays.asList("Delete", "Add apps"), labels(menu));
        press(menu, "Add apps");
        Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        AddFolderActivity picker = Robolectric.buildActivity(AddFolderActivity.class, request).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list);
        // The picker fills its list later, so this waits up to 50 rounds of a 20 ms sleep plus 100
        // ms of looper time.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The picker starts with the folder's current title.
        assertEquals("Work", ((EditText) picker.findViewById(R.id.edittext)).getText().toString());
        // Mail is already in the folder, so checking Notes adds it, and the title changes to
        // Office.
        list.performItemClick(null, position(list, "Notes"), 0);
        ((EditText) picker.findViewById(R.id.edittext)).setText("Office");
        picker.findViewById(R.id.ok).performClick();
        // The picker's result is handed to the launcher by hand, as the framework would deliver
        // it.
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Office", ((TextView) icon).getText().toString());

        launcher = start();
        FolderInfo loaded = (FolderInfo) find(launcher.mWorkspace, "Office").getTag();
        ArrayList<String> titles = new ArrayList<String>();
        for (ShortcutInfo item : loaded.contents) titles.add(item.title.toString());
        // The newly added app follows the one already there.
        assertEquals(Arrays.asList("Mail", "Notes"), titles);
    }

    @Test
    public void folderUpdateKeepsChosenAppsAndKeptShortcutsOnly() throws Exception {
        ComponentName mail = install(context, "Mail");
        ComponentName notes = install(context, "Notes");
        ComponentName maps = install(context, "Maps");
        Launcher launcher = start();
        FolderInfo folder = new FolderInfo();
        LauncherModel.addItemToDatabase(context, folder, -100L, 0, 0, 0, false);
        // Two apps and two items with no component, all inside the folder at (0, 0) of page index
        // 0.
        ShortcutInfo[] items = {favorite("Mail", mail, folder.id, -1, -1, -1), favorite("Maps", maps, folder.id, -1, -1, -1),
                favorite("Web", null, folder.id, -1, -1, -1), favorite("Call", null, folder.id, -1, -1, -1)};
        for (ShortcutInfo item : items) folder.add(item);
        // Chosen apps come as parallel package and class arrays, Notes then Mail. The last array
        // lists ids of non-app items to keep, here only Web.
        launcher.updateFolderContents(folder, new String[]{notes.getPackageName(), mail.getPackageName()},
                new String[]{notes.getClassName(), mail.getClassName()}, new long[]{items[2].id});
        ArrayList<String> titles = new ArrayList<String>();
        for (ShortcutInfo item : folder.contents) titles.add(item.title.toString());
        // Mail stays, chosen and already present; Maps goes, not chosen; Web stays by id; Call
        // goes. Notes, newly chosen, is added at the end, and the database holds the same three in
        // the same order.
        assertEquals(Arrays.asList("Mail", "Web", "Notes"), titles);
        titles.clear();
        for (ItemInfo item : LauncherModel.getWorkspaceItems(context)) {
            if (item.container == folder.id) titles.add(((ShortcutInfo) item).title.toString());
        }
        assertEquals(Arrays.asList("Mail", "Web", "Notes"), titles);
    }

    @Test
    public void addAppsPlacesTheChosenAppsOrMakesAFolder() throws Exception {
        install(context, "Mail");
        install(context, "Notes");
        Launcher launcher = start();
        // Each run names the apps to check and then the button to press. The first makes a folder
        // of Mail and Notes, and the second adds Mail on its own.
        String[][] runs = {{"Mail", "Notes", "folder"}, {"Mail", "add"}};
        for (String[] run : runs) {
            launcher.findViewById(R.id.add_apps_button).performClick();
            Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
            // The limit passed to the picker drops from 16 to 15 once the first run's folder has
            // taken a cell.
            assertEquals(run.length == 3 ? 16 : 15, request.getIntExtra("maxAppCount", 0));
            AddAppActivity picker = Robolectric.buildActivity(AddAppActivity.class, request).setup().get();
            AbsListView grid = (AbsListView) picker.findViewById(R.id.add_app_grid);
            for (int i = 0; i < run.length - 1; i++) grid.setItemChecked(position(grid, run[i]), true);
            View button = picker.findViewById(run[run.length - 1].equals("add") ? R.id.add_app_add : R.id.add_app_folder);
            // The button must be enabled once apps are checked.
            assertTrue(button.isClickable());
            button.performClick();
            shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        }

        launcher = start();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(2);
        View folder = page.getChildrenLayout().getChildAt(0);
        assertEquals(2, ((FolderInfo) folder.getTag()).contents.size());
        assertEquals(0, ((CellLayout.LayoutParams) folder.getLayoutParams()).cellX);
        View mail = find(page, "Mail");
        assertEquals(1, ((CellLayout.LayoutParams) mail.getLayoutParams()).cellX);
        // Of the page's 16 cells, the folder at cellX 0 and Mail at cellX 1 leave 14.
        assertEquals(14, page.getVacantCellCount());
    }

    /** Taps the widget "Clock" (with its configure activity) in the drawer's widgets tab. */
    private void chooseWidget(Launcher launcher, ComponentName configure) {
        // The provider sits in the test app's own package. With configure null the widget is
        // placed at once; otherwise the configure activity is started first.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(context.getPackageName(), "com.example.Clock");
        provider.configure = configure;
        provider.label = "Clock";
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        // Lets the bind succeed without a permission request.
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Tab 1 of the drawer lists the widgets.
        launcher.mAppsCustomizeTabHost.setCurrentTab(1);
        find(launcher.mAppsCustomizeContent, "Clock").performClick();
    }

    @Test
    public void widgetFromTheDrawerIsPlacedResizedAndDeleted() throws Exception {
        Launcher launcher = start();
        // With no configure activity, the widget becomes child 0 of page index 2.
        chooseWidget(launcher, null);
        StartScreen.settle();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(2);
        View widget = page.getChildrenLayout().getChildAt(0);
        LauncherWidgetInfo info = (LauncherWidgetInfo) widget.getTag();
        assertEquals(ItemInfo.ITEM_TYPE_APPWIDGET, saved(info.id).itemType);

        ItemMenu menu = menu(launcher, widget);
        assertEquals(Arrays.asList("Delete", "Resize"), labels(menu));
        press(menu, "Resize");
        // The resize frame is the drag layer's topmost child.
        View frame = launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        // 2 px inside the widget's right edge at its vertical centre, on the frame's right handle.
        // true from dispatch means the drag layer took the touch.
        float[] corner = {launcher.mDragLayer.getLocationIn(widget)[0] + widget.getWidth() - 2, centre(launcher, widget)[1]};
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0);
        assertTrue(launcher.mDragLayer.dispatchTouchEvent(down));
        // Pulling the edge one cell width right widens the span to 2, both in the layout and in
        // the database.
        touch(launcher, MotionEvent.ACTION_MOVE, new float[]{corner[0] + page.getCellWidth(), corner[1]});
        touch(launcher, MotionEvent.ACTION_UP, new float[]{corner[0] + page.getCellWidth(), corner[1]});
        assertEquals(2, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        assertEquals(2, saved(info.id).spanX);
        // A touch elsewhere on the page, at cell (3, 3), removes the frame.
        touch(launcher, MotionEvent.ACTION_DOWN, cell(launcher, page, 3, 3));
        assertNull(frame.getParent());
        // A fresh launcher shows the saved span; the rest of the test keeps using the first
        // launcher.
        View loaded = ((CellLayout) start().mWorkspace.getChildAt(2)).getChildrenLayout().getChildAt(0);
        assertEquals(2, ((LauncherWidgetInfo) loaded.getTag()).spanX);

        press(menu(launcher, widget), "Delete");
        // The id is freed after the press returns, so this waits up to 50 × 20 ms.
        for (int i = 0; i < 50 && FreedWidgetIds.ids.isEmpty(); i++) Thread.sleep(20);
        // Only the widget's own id is freed, and both its row and its view are gone.
        assertEquals(Arrays.asList(info.appWidgetId), FreedWidgetIds.ids);
        assertNull(saved(info.id));
        assertEquals(0, page.getChildrenLayout().getChildCount());
    }

    @Test
    public void unplacedWidgetFreesItsIdAndAResetListensAgain() throws Exception {
        Launcher launcher = start();
        chooseWidget(launcher, new ComponentName(context.getPackageName(), "com.example.ClockSetup"));
        // With a configure activity, the launcher starts it for a result, carrying the newly bound
        // widget id.
        Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        // Cancelling leaves the widget unplaced: its id is freed and nothing is saved.
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 50 && FreedWidgetIds.ids.isEmpty(); i++) Thread.sleep(20);
        assertEquals(Arrays.asList(configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)), FreedWidgetIds.ids);
        assertEquals(0, LauncherModel.getWorkspaceItems(context).size());

        // Captured before listening stops, so the same shadow reports the restart.
        ShadowAppWidgetHost host = shadowOf(launcher.getAppWidgetHost());
        launcher.getAppWidgetHost().stopListening();
        // A change on the widget reset URI is expected to make the host listen again.
        context.getContentResolver().notifyChange(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isListening());
    }

    @Test
    public void dragMovesAnItemDeletesItOnTheTargetAndDropsADrawerApp() throws Exception {
        ComponentName mail = install(context, "Mail");
        install(context, "Notes");
        // Mail at (0, 0) of page index 2; Notes is only installed, to be dragged from the drawer.
        ShortcutInfo saved = favorite("Mail", mail, -100L, 2, 0, 0);
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(2);

        View view = find(page, "Mail");
        drag(launcher, view, cell(launcher, page, 2, 1));
        // Moving after the long press starts a drag, so the menu is not left open.
        assertFalse(launcher.mItemMenu.isShowing());
        assertEquals(2, ((CellLayout.LayoutParams) view.getLayoutParams()).cellX);
        // The move is saved, and the item's row now has cellY 1.
        assertEquals(1, saved(saved.id).cellY);

        // Dropping on the delete target removes the view and its row.
        drag(launcher, view, centre(launcher, launcher.mSearchDropTargetBar.mDeleteTarget));
        assertNull(view.getParent());
        assertNull(saved(saved.id));

        launcher.findViewById(R.id.all_apps_button).performClick();
        StartScreen.settle();
        // Long pressing an app in the drawer brings the workspace back while the finger is still
        // down.
        float[] from = longPress(launcher, find(launcher.mAppsCustomizeContent, "Notes"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
        float[] to = cell(launcher, page, 1, 2);
        touch(launcher, MotionEvent.ACTION_MOVE, new float[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        // The drop at cell (1, 2) closes the drawer, and the fresh launcher below shows Notes
        // saved at that cell.
        touch(launcher, MotionEvent.ACTION_UP, to);
        StartScreen.settle();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());

        launcher = start();
        View notes = find(launcher.mWorkspace.getChildAt(2), "Notes");
        assertEquals(1, ((CellLayout.LayoutParams) notes.getLayoutParams()).cellX);
        assertEquals(2, ((CellLayout.LayoutParams) notes.getLayoutParams()).cellY);
    }
}
