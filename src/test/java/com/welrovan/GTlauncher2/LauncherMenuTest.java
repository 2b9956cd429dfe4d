/*
 * Drives the launcher activity under Robolectric the way a user reaches it: the options popup from
 * the menu key or button, locking and unlocking the desktop, the long-press add chooser, drawer
 * entries, install-shortcut and system broadcasts, the saved locale, screen edit and the desktop
 * settings. Each test starts a fresh Launcher through start() or controller(), which build it, run
 * its setup and let StartScreen.settle run before anything is asserted. The helpers find views by
 * type and text, tap adapter rows and press buttons on the latest dialog, and after each press
 * they drain the main looper so posted work is done. The @Before method resets shared state so
 * each test begins from the same point.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.activities.AddAppActivity;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.WorkspaceItem;
import com.welrovan.GTlauncher2.preferences.SettingsActivity;
import com.welrovan.GTlauncher2.preferences.SettingsTestAccess;
import com.welrovan.GTlauncher2.preferences.fragments.DesktopPreferences;
import com.welrovan.GTlauncher2.preferences.fragments.DesktopPreferencesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The launcher's options, lock, add chooser, hints, broadcasts and screen edit, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LauncherMenuTest {
    // Action of the broadcast that sendShortcut sends; the tests below expect the running launcher
    // to answer it by adding a shortcut and showing a toast.
    private static final String INSTALL = "com.welrovan.GTlauncher2.action.INSTALL_SHORTCUT";
    private final Context context = RuntimeEnvironment.getApplication();

    // Closes the database the previous test left open, so the next getDatabase call opens it again
    // for this test's application.
    @Before
    public void closeLastTestsDatabase() {
        DatabaseManager.getDatabase(context).close();
        // Clears the cached locale, so a value saved by an earlier test is not carried into this
        // one.
        Launcher.sLocaleConfiguration = null;
        // Makes AsyncTask work run inline on the calling thread, so its results are already in
        // place when a test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // setup() takes the activity through create, start and resume with the given intent. settle
    // runs before the controller is returned, so callers can still drive further lifecycle steps
    // such as pause, resume or a configuration change.
    private ActivityController<Launcher> controller(Intent intent) throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, intent).setup();
        StartScreen.settle();
        return controller;
    }

    private Launcher start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Resolves the activity that answers a HOME intent and puts that class name on the intent,
        // so the test starts from the same intent the system would send.
        return controller(home.setClassName(context, context.getPackageManager().resolveActivity(home, 0).activityInfo.name)).get();
    }

    // Depth-first search that checks the root before its children and returns the first view of
    // the given type whose text equals text, or the first one of that type when text is null. When
    // text is given the view is cast to TextView, so a non-TextView type then throws. It returns
    // null when nothing matches, and LauncherTest uses it too.
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(AdapterView list, int position) {
        // Gets the row view from the adapter and passes the position as both the position and the
        // id, so item listeners fire as they would on a tap without laying out the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void click(int button) {
        // Presses the button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) on the most recently
        // shown dialog. Idling afterwards lets the work that the click posts finish before the
        // test checks its effects.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // The cast fails if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CellLayout currentPage(Launcher launcher) {
        return (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
    }

    // Sends only the key-down event. The popup must be showing afterwards, and its content is the
    // ListView whose rows the tests tap by index, 0 to 4.
    private ListView openOptions(Launcher launcher) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(launcher.popupWindow.isShowing());
        return (ListView) launcher.popupWindow.getContentView();
    }

    @Test
    public void optionsRowsOpenTheirScreensAndTheMarket() throws Exception {
        // Row 0 is checked by its action, row 1 by its component class because it targets
        // SettingsActivity directly, and row 2 by its action.
        Launcher launcher = start();
        String[] opened = {"android.settings.MANAGE_APPLICATIONS_SETTINGS", SettingsActivity.class.getName(), "android.settings.SETTINGS"};
        // A tap closes the popup, so the loop opens it again for every row.
        for (int row = 0; row < 3; row++) {
            tap(openOptions(launcher), row);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(opened[row], row == 1 ? started.getComponent().getClassName() : started.getAction());
            assertFalse(launcher.popupWindow.isShowing());
        }
        // The on-screen menu button opens the same popup as the menu key.
        launcher.findViewById(R.id.menu_button).performClick();
        tap((ListView) launcher.popupWindow.getContentView(), 4);
        // With no app store installed, row 4 shows a toast and starts nothing.
        assertEquals(context.getString(R.string.msg_no_market), ShadowToast.getTextOfLatestToast());
        // Registers a package with an activity that filters MAIN with APP_MARKET and DEFAULT.
        // DEFAULT is needed because implicit activity intents resolve only to activities that
        // declare it.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = market.getPackageName();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_MARKET);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(market, filter);
        tap(openOptions(launcher), 4);
        assertTrue(shadowOf(launcher).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MARKET));
    }

    @Test
    public void lockedDesktopKeepsTheAddChooserClosedUntilUnlocked() throws Exception {
        Launcher launcher = start();
        // Row 3 asks for confirmation before locking; the negative button leaves the desktop
        // unlocked.
        tap(openOptions(launcher), 3);
        assertEquals(context.getString(R.string.gt_lock_launcher_message), shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppUtils.isLauncherLocked);
        tap(openOptions(launcher), 3);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppUtils.isLauncherLocked);
        // the flag is read from its preference at start
        AppUtils.isLauncherLocked = false;
        // Starts a second launcher while the lock preference is still set.
        launcher = start();
        assertTrue(AppUtils.isLauncherLocked);
        // The long press is consumed, yet no dialog is added and only the lock toast appears, so
        // the add chooser stays closed.
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(currentPage(launcher).performLongClick());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(context.getString(R.string.gt_lock_launcher_toast), ShadowToast.getTextOfLatestToast());
        ListView options = openOptions(launcher);
        // While locked, the text of row 3 changes to the unlock label.
        assertEquals(context.getString(R.string.menu_unlock_desktop), options.getAdapter().getItem(3));
        tap(options, 3);
        assertEquals(context.getString(R.string.gt_unlock_launcher_message), shadowOf(dialog()).getMessage());
        // The stored flag is expected to be false already while the unlock dialog is open, before
        // its positive button is pressed.
        assertFalse(context.getSharedPreferences("isLauncherLock", 0).getBoolean("isLauncherLock", true));
        click(AlertDialog.BUTTON_POSITIVE);
        currentPage(launcher).performLongClick();
        // Once unlocked, a long press opens the add chooser with its three entries.
        assertEquals(3, dialog().getListView().getCount());
    }

    @Test
    public void lockedDesktopAddsNoAppsWidgetsOrShortcutsUntilUnlocked() throws Exception {
        // Stores the lock before start, so the launcher comes up locked.
        context.getSharedPreferences("isLauncherLock", 0).edit().putBoolean("isLauncherLock", true).commit();
        Launcher launcher = start();
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName(context.getPackageName(), "com.example.Clock");
        clock.label = "Clock";
        // Adds a widget provider and allows binding, so the drawer lists "Clock" and can bind it
        // without asking for permission.
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(clock);
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Tab 1 of the drawer is where the test finds the "Launcher actions" and "Clock" entries.
        launcher.mAppsCustomizeTabHost.setCurrentTab(1);
        StartScreen.settle();
        View[] adds = {launcher.findViewById(R.id.add_apps_button), find(launcher.mAppsCustomizeContent, TextView.class, "Launcher actions"),
                find(launcher.mAppsCustomizeContent, TextView.class, "Clock")};
        // Resets toasts, so the count below covers only these three taps.
        ShadowToast.reset();
        for (View add : adds) add.performClick();
        // Each locked add path shows its own toast, starts no activity and stores no item.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.gt_lock_launcher_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(0, LauncherModel.getWorkspaceItems(context).size());

        tap(openOptions(launcher), 3);
        click(AlertDialog.BUTTON_POSITIVE);
        // After unlocking, the same three taps are expected to start a create-shortcut intent and
        // AddAppActivity, and to store one widget item.
        for (View add : adds) add.performClick();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(AddAppActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Lets the widget's database write finish before the model is read.
        StartScreen.settle();
        assertEquals(ItemInfo.ITEM_TYPE_APPWIDGET, LauncherModel.getWorkspaceItems(context).get(0).itemType);
    }

    @Test
    public void addChooserOpensWidgetsAppsOrTheWallpaperChooser() throws Exception {
        Launcher launcher = start();
        // The tab tags the drawer is expected to show for chooser entries 0 and 1.
        String[] tabs = {"-2", "-1"};
        for (int choice = 0; choice < 2; choice++) {
            currentPage(launcher).performLongClick();
            // Idling lets the chooser dialog show; mWaitingForResult is set while it is open.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(launcher.mWaitingForResult);
            shadowOf(dialog()).clickOnItem(choice);
            StartScreen.settle();
            assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
            assertEquals(tabs[choice], launcher.mAppsCustomizeTabHost.getCurrentTabTag());
            // Back closes the drawer, so the next long press lands on the page again.
            launcher.onBackPressed();
            StartScreen.settle();
        }
        currentPage(launcher).performLongClick();
        // Entry 2 starts a system chooser that wraps SET_WALLPAPER, and mWaitingForResult is
        // cleared afterwards.
        shadowOf(dialog()).clickOnItem(2);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertFalse(launcher.mWaitingForResult);
    }

    @Test
    public void longPressOnAppFloodEntryHidesItFromTheDrawer() throws Exception {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        StartScreen.settle();
        // A long press on the "Suggested apps" entry asks whether to hide it.
        assertTrue(find(launcher.mAppsCustomizeContent, TextView.class, "Suggested apps").performLongClick());
        assertEquals(context.getString(R.string.hide_appflood_message), shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        StartScreen.settle();
        // Once confirmed, the entry is gone and "App shop" stays. The hide is stored as a row in
        // hideapp whose appClass ends in AppFloodGuess.
        assertNull(find(launcher.mAppsCustomizeContent, TextView.class, "Suggested apps"));
        assertNotNull(find(launcher.mAppsCustomizeContent, TextView.class, "App shop"));
        Cursor c = DatabaseManager.getDatabase(context).rawQuery("select appClass from hideapp where appClass like '%AppFloodGuess'", null);
        assertEquals(1, c.getCount());
        c.close();
    }

    private void sendShortcut(String name, Boolean duplicate) {
        // The shortcut's VIEW intent points at a URL built from the name, so each name gives its
        // own intent.
        Intent data = new Intent(INSTALL).setPackage(context.getPackageName()).putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/" + name)));
        // The "duplicate" extra is added only when it is non-null, so passing null tests the
        // launcher without it.
        if (duplicate != null) data.putExtra("duplicate", duplicate);
        context.sendBroadcast(data);
        // Idling delivers the broadcast to the launcher's receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedShortcutShowsOnTheRunningLauncher() throws Exception {
        Launcher launcher = start();
        sendShortcut("Site", null);
        assertEquals("Shortcut \"Site\" created.", ShadowToast.getTextOfLatestToast());
        View view = find(currentPage(launcher), BubbleTextView.class, "Site");
        // sent without an icon, it shows the default one
        assertNotNull(((BitmapDrawable) ((TextView) view).getCompoundDrawables()[1]).getBitmap());
        // The page is empty, so the shortcut takes column 0.
        assertEquals(0, ((CellLayout.LayoutParams) view.getLayoutParams()).cellX);
        view.performClick();
        // Tapping the new shortcut starts the VIEW intent that came in the broadcast.
        assertEquals("http://example.com/Site", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    private void fill(int screen, int spanX, int spanY) {
        // Stores a spanX by spanY shortcut at cell (0,0) of the given screen. Container -100L is
        // the one that startShowsPagesDockAndFavorites shows placing items on workspace pages.
        ShortcutInfo item = new ShortcutInfo();
        item.intent = new Intent("fill");
        item.spanX = spanX;
        item.spanY = spanY;
        LauncherModel.addItemToDatabase(context, item, -100L, screen, 0, 0, false);
    }

    private ShortcutInfo installed(String name) {
        // Linear search by title that casts every model item to ShortcutInfo. A folder or widget
        // in the model would throw, so it is used only where every item is a shortcut. A null
        // title compares as "null".
        for (ItemInfo item : LauncherModel.getWorkspaceItems(context)) {
            if (name.equals(String.valueOf(((ShortcutInfo) item).title))) return (ShortcutInfo) item;
        }
        return null;
    }

    @Test
    public void installTakesTheFirstVacantCellCurrentScreenFirstAndRefusesDuplicates() {
        // The full grid span is used, so fill(screen, x, y) leaves no vacant cell on that screen.
        int x = LauncherModel.getCellCountX(), y = LauncherModel.getCellCountY();
        // Screen 3 is made current and filled completely, so the shortcut cannot go there.
        Launcher.setScreen(3);
        fill(3, x, y);
        // Only cell (0,0) is taken on screen 0. The result (1,0) rather than (0,1) shows the
        // search runs across a row before moving down.
        fill(0, 1, 1);
        sendShortcut("Site", false);
        ShortcutInfo site = installed("Site");
        assertEquals(0, site.screen);
        assertEquals(1, site.cellX);
        assertEquals(0, site.cellY);
        // With duplicate set to false, the same name and intent are refused with a toast.
        sendShortcut("Site", false);
        assertEquals("Shortcut \"Site\" already exists.", ShadowToast.getTextOfLatestToast());
        int count = LauncherModel.getWorkspaceItems(context).size();
        // Without the extra, the same shortcut is added a second time.
        sendShortcut("Site", null);
        assertEquals(count + 1, LauncherModel.getWorkspaceItems(context).size());
        // Together with screen 3 this fills all five screens, so "Other" finds no space.
        for (int screen : new int[]{0, 1, 2, 4}) fill(screen, x, y);
        ShadowToast.reset();
        sendShortcut("Other", null);
        assertNull(installed("Other"));
        // After the reset, five toasts are expected, the last being out of space, and nothing is
        // stored.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.completely_out_of_space), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemEventsCloseTheOptionsAndTheDrawer() throws Exception {
        Launcher launcher = start();
        openOptions(launcher);
        // Closing system dialogs dismisses the options popup.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.popupWindow.isShowing());
        launcher.findViewById(R.id.all_apps_button).performClick();
        StartScreen.settle();
        // Screen off clears mUserPresent and returns from the drawer to the workspace;
        // USER_PRESENT sets mUserPresent again.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartScreen.settle();
        assertFalse(launcher.mUserPresent);
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.mUserPresent);
    }

    @Test
    public void workspaceHintShowsUntilDismissed() throws Exception {
        Launcher launcher = start();
        // On a first start the workspace hint is shown in the drag layer.
        Cling cling = find(launcher.mDragLayer, Cling.class, null);
        assertEquals(View.VISIBLE, cling.getVisibility());
        cling.findViewById(R.id.cling_dismiss).performClick();
        StartScreen.settle();
        // Dismissing detaches the hint and stores a flag. A second start reads that flag and adds
        // no hint.
        assertNull(cling.getParent());
        assertTrue(context.getSharedPreferences("com.welrovan.GTlauncher2.prefs", 0).getBoolean("cling.workspace.dismissed", false));
        assertNull(find(start().mDragLayer, Cling.class, null));
    }

    private String savedLocale() throws Exception {
        // Polls for up to 100 × 20 ms = 2 s because the file may not exist yet when start returns,
        // then waits a further 50 ms so the write can complete before reading.
        for (int i = 0; i < 100 && !context.getFileStreamPath("launcher.preferences").exists(); i++) Thread.sleep(20);
        Thread.sleep(50);
        LocaleConfiguration saved = new LocaleConfiguration((byte) 0);
        Launcher.readConfiguration(context, saved);
        return saved.locale;
    }

    @Test
    public void changedLocaleIsSavedAndTheLabelsLoadedAgain() throws Exception {
        ActivityController<Launcher> controller = controller(new Intent(context, Launcher.class));
        assertEquals("en_US", savedLocale());
        // Deleting the file makes savedLocale wait for the new write instead of reading the old
        // one.
        context.deleteFile("launcher.preferences");
        RuntimeEnvironment.setQualifiers("fr-rFR");
        // The new qualifiers reach the running activity as a configuration change, not as a fresh
        // start.
        controller.configurationChange(context.getResources().getConfiguration());
        StartScreen.settle();
        assertEquals("fr_FR", savedLocale());
        ArrayList drawer = controller.get().mAppsCustomizeContent.drawerItems;
        // The last drawer item carries the label string as it reads under the new locale, so the
        // labels were loaded again.
        assertEquals(context.getString(R.string.appflood_suggest), String.valueOf(((AppInfo) drawer.get(drawer.size() - 1)).title));
    }

    @Test
    public void screenEditRowListsThePagesAndTheTappedOneOpens() throws Exception {
        PreferenceFragment desktop = (PreferenceFragment) SettingsTestAccess.openPage(DesktopPreferences.class);
        // The screen-edit row starts the launcher, and the started intent is used to build it.
        desktop.findPreference("key_desktop_screen_edit").performClick(desktop.getPreferenceScreen());
        Launcher launcher = controller(shadowOf(desktop.getActivity()).getNextStartedActivity()).get();
        GridView pages = find(launcher.mDragLayer, GridView.class, null);
        int last = launcher.mWorkspace.getPageCount() - 1;
        // The grid has one entry per workspace page.
        assertEquals(last + 1, pages.getAdapter().getCount());
        WorkspaceItem item = (WorkspaceItem) pages.getAdapter().getItem(last);
        // Each entry carries a page image wider than 1 px.
        assertTrue(item.getIcon().getWidth() > 1);
        // Tapping the last page makes it current, removes the grid, clears that entry's image and
        // turns the screen-edit setting off.
        tap(pages, last);
        assertEquals(last, launcher.mWorkspace.getCurrentPage());
        assertNull(pages.getParent());
        assertNull(item.getIcon());
        assertFalse(AppSettings.isDesktopScreenEdit(context));
    }

    @Test
    public void desktopSettingsHideOrShowTheSearchPartInItsStyleAndTurnTheItemMenu() throws Exception {
        DesktopPreferences desktop = (DesktopPreferences) SettingsTestAccess.openPage(DesktopPreferences.class);
        // Choice 0 hides the search part before the launcher starts.
        DesktopPreferencesTest.choose(DesktopPreferencesTest.click(desktop, "key_desktop_searchbar_status"), 0);
        ActivityController<Launcher> controller = controller(new Intent(context, Launcher.class));
        Launcher launcher = controller.get();
        View searchPart = launcher.findViewById(R.id.search_part);
        sendShortcut("Site", null);
        View site = find(currentPage(launcher), BubbleTextView.class, "Site");
        assertEquals(View.GONE, searchPart.getVisibility());
        assertEquals(R.drawable.pref_searchbar_style_ics, shadowOf(searchPart.getBackground()).getCreatedFromResId());
        site.performLongClick();
        // With the first item-menu style, a long press on a shortcut opens a vertical menu and
        // shows the delete target.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) launcher.mItemMenu.getContentView()).getOrientation());
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.mDeleteTarget.getVisibility());

        // back in the settings, then home again
        controller.pause();
        DesktopPreferencesTest.choose(DesktopPreferencesTest.click(desktop, "key_desktop_searchbar_status"), 1);
        DesktopPreferencesTest.choose(DesktopPreferencesTest.click(desktop, "key_desktop_searchbar_style"), 1);
        DesktopPreferencesTest.choose(DesktopPreferencesTest.click(desktop, "key_desktop_quickaction_style"), 1);
        controller.resume();
        assertEquals(View.VISIBLE, searchPart.getVisibility());
        assertEquals(R.drawable.pref_searchbar_style_jb, shadowOf(searchPart.getBackground()).getCreatedFromResId());
        site.performLongClick();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) launcher.mItemMenu.getContentView()).getOrientation());
        launcher.findViewById(R.id.search_button).performClick();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
