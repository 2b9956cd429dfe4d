/*
 * Runs the home screen. onCreate builds the views, registers the receivers and the widget host,
 * and hands itself to the model's loader, while bindItems and bindAllApps place the loaded items
 * and apps. Taps and long presses on every item go through onClick and onLongClick, which launch
 * apps, open folders, show item menus or start drags that end in onDrop. Results of the pickers it
 * starts (shortcuts, widgets, folder edits, added apps, pages) all return through onActivityResult
 * by request code. The static lists and the folder map are shared with other classes and rebuilt
 * on each bind.
 */
package com.welrovan.GTlauncher2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.StatusBarManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.activities.AddAppActivity;
import com.welrovan.GTlauncher2.activities.PageSelectActivity;
import com.welrovan.GTlauncher2.adapter.PageListAdapter;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.WorkspaceItem;
import com.welrovan.GTlauncher2.launch.LaunchableItem;
import com.welrovan.GTlauncher2.menu.ItemMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: the desktop pages, the dock, the all-apps button and the app drawer.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /** All apps of the drawer, with the two AppFlood entries last. */
    public static ArrayList storeAppList = new ArrayList();
    /** The drawer's folders. */
    public static ArrayList drawerFolderList = new ArrayList();
    /**
     * Every folder keyed by database id, wherever it sits. bindItems refills it, and
     * onActivityResult looks up an edited folder here by the id it returns.
     */
    public static HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();
    /**
     * Being static, the value set through setScreen outlives this activity instance.
     */
    private static int sScreen;

    DragLayer mDragLayer;
    Workspace mWorkspace;
    SearchDropTargetBar mSearchDropTargetBar;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    private Hotseat mHotseat;
    private View mAllAppsButton;
    /**
     * Stays true from showAllApps until showWorkspace, so a repeated call does not restart an
     * animation.
     */
    private boolean mAppsShowing;
    private DrawerTabReceiver mDrawerTabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherModel.loadGridSize(this);
        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.qsb_bar);
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.voice_search_button).setOnClickListener(this);
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = mAppsCustomizeTabHost.pagedView;
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.setLauncher(this);
        mWorkspace.mScrollIndicator = (TextView) findViewById(R.id.paged_view_indicator);
        mWorkspace.mDockDivider = findViewById(R.id.dock_divider);
        mWorkspace.snapToPage(mWorkspace.getCurrentPage());
        mAllAppsButton = findViewById(R.id.all_apps_button);
        mAllAppsButton.setOnClickListener(this);
        mAllAppsButton.setOnTouchListener(new AllAppsTouchListener(this));

        // The actions other screens send to change drawer tabs and folders or to hide apps. One
        // receiver handles all of them.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"add_drawer_tab", "update_drawer_tab", "update_drawer_tablist", "delete_drawer_tab",
                "add_drawer_folder", "update_drawer_folder", "delete_drawer_folder", "hide_drawer_app", "hide_appflood_icon"}) {
            filter.addAction(action);
        }
        mDrawerTabReceiver = new DrawerTabReceiver(this, (byte) 0);
        // From API 33 a receiver of non-system broadcasts must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mDrawerTabReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mDrawerTabReceiver, filter);
        }
        // The lock flag is kept as a static in AppUtils and read by isDesktopLocked. A missing
        // preference means the desktop is unlocked.
        AppUtils.isLauncherLocked = getSharedPreferences("isLauncherLock", MODE_PRIVATE).getBoolean("isLauncherLock", false);
        checkForLocaleChange();
        setupOptionsAndEvents();
        // setupItems creates mAppWidgetHost, which createWidgetView needs when bindItems places
        // widgets, so it runs before the loader starts.
        setupItems();
        ((LauncherApplication) getApplication()).getModel().startLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory meter takes a reading when the home screen comes to the front.
        sendBroadcast(new Intent("gttask_sendtomonitor").setPackage(getPackageName()));
        // Settings may have changed while another screen was in front. The search bar, its style
        // and the item menu's direction are therefore read again on every resume.
        checkScreenEdit();
        mSearchDropTargetBar.showSearchPart(!AppSettings.isSearchbarHidden(this), AppSettings.getSearchbarStyle(this));
        // Quick-action style 0 gives a vertical menu, and any other value a horizontal one.
        mItemMenuOrientation = AppSettings.getQuickactionStyle(this) == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters everything that onCreate and setupOptionsAndEvents registered.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        unregisterReceiver(mDrawerTabReceiver);
        // The widget host stops receiving updates for this launcher's widgets.
        mAppWidgetHost.stopListening();
        getContentResolver().unregisterContentObserver(mAppWidgetResetObserver);
        unregisterReceiver(mScreenStateReceiver);
        unregisterReceiver(mSystemDialogsReceiver);
    }

    static int getScreen() {
        return sScreen;
    }

    static void setScreen(int screen) {
        sScreen = screen;
    }

    Hotseat getHotseat() {
        return mHotseat;
    }

    Workspace getWorkspace() {
        return mWorkspace;
    }

    /** Shows the desktop and dock items (containers -100 and -101) in their cells. */
    void bindItems(ArrayList<ItemInfo> items) {
        // Both static collections are rebuilt from scratch, so a second bind replaces the folders
        // instead of duplicating them.
        sFolders.clear();
        drawerFolderList.clear();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                sFolders.put(item.id, (FolderInfo) item);
                // A drawer folder (container -102) gets no view here; it only goes into
                // drawerFolderList.
                if (item.container == -102L) drawerFolderList.add(item);
            }
            // Only desktop and dock items get a view. Drawer items and items inside folders (whose
            // container is a folder id) are skipped after being recorded.
            if (item.container != -100L && item.container != -101L) continue;
            View view;
            if (item instanceof FolderInfo) {
                view = createFolderIcon((FolderInfo) item);
            } else if (item instanceof LauncherWidgetInfo) {
                view = createWidgetView((LauncherWidgetInfo) item);
            } else {
                // Anything that is neither a folder nor a widget must be a ShortcutInfo, or this
                // cast fails.
                view = createShortcut(R.layout.application, null, (ShortcutInfo) item);
            }
            mWorkspace.addInScreen(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
        }
    }

    /** Gives the drawer the apps, less the hidden ones, and makes its tabs; AppFloodStoreLoader adds the AppFlood entries once. */
    void bindAllApps(ArrayList<AppInfo> apps, ArrayList<HideAppItem> hidden) {
        // The hidden list is replaced, not merged.
        mAppsCustomizeContent.hiddenApps.clear();
        mAppsCustomizeContent.hiddenApps.addAll(hidden);
        // Walking backwards keeps the indexes of unvisited entries stable while entries are
        // removed. Any store entries isAppFloodEntry matches are dropped before the loader adds
        // its own.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (isAppFloodEntry(apps.get(i).componentName)) apps.remove(i);
        }
        // run() is called directly on this thread, before refreshTabs.
        new AppFloodStoreLoader(this, apps).run();
        mAppsCustomizeTabHost.refreshTabs();
    }

    /**
     * Inflates a BubbleTextView from the given layout without attaching it, so parent only
     * supplies layout params. It then fills the view from the shortcut and routes taps and long
     * presses to this activity.
     */
    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(layoutResId, parent, false);
        view.applyFromItem(info.iconBitmap, info.title, info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: the all-apps button first, then the kind of the view's tag,
        // then the id of the search buttons.
        Object tag = v.getTag();
        if (v == mAllAppsButton) {
            showAllApps(true);
        } else if (tag instanceof ShortcutInfo) {
            // A shortcut that points at one of the launcher's own behaviour activities runs in
            // place. Any other shortcut is started as an activity.
            if (!runInternalComponent(((ShortcutInfo) tag).intent.getComponent()))
                startActivitySafely(((ShortcutInfo) tag).intent, tag);
        } else if (tag instanceof AppInfo && Intent.ACTION_CREATE_SHORTCUT.equals(((AppInfo) tag).intent.getAction())) {
            // A drawer entry with ACTION_CREATE_SHORTCUT is a shortcut provider. The drawer
            // closes, and the provider's result comes back as REQUEST_CREATE_SHORTCUT for
            // addShortcutToCurrentPage.
            if (isDesktopLocked()) return;
            showWorkspace(true);
            startActivityForResult(((AppInfo) tag).intent, REQUEST_CREATE_SHORTCUT);
        } else if (tag instanceof AppInfo) {
            startActivitySafely(((AppInfo) tag).intent, tag);
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderIcon) v);
        } else if (tag instanceof LauncherWidgetInfo) {
            // Tapping a view tagged with a widget record starts adding a new widget from that
            // record's provider.
            if (!isDesktopLocked()) addAppWidget((LauncherWidgetInfo) tag);
        } else if (v == mAddAppsButton) {
            if (!isDesktopLocked()) startAddApps();
        } else if (v.getId() == R.id.search_button) {
            // The search buttons go through runBehavior by label, the same path the gesture
            // settings use.
            runBehavior(getString(R.string.search_label));
        } else if (v.getId() == R.id.voice_search_button) {
            runBehavior(getString(R.string.voicesearch_label));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        // This is checked before the lock, so store entries can be hidden while the desktop is
        // locked. Their package and class stay in AppUtils statics while dialog 8 is open.
        if (tag instanceof AppInfo && isAppFloodEntry(((AppInfo) tag).componentName)) {
            AppUtils.appFloodPackage = ((AppInfo) tag).componentName.getPackageName();
            AppUtils.appFloodClass = ((AppInfo) tag).componentName.getClassName();
            showDialog(8);
            return true;
        }
        // the edit paths below do not open while the desktop is locked
        if (isDesktopLocked()) return true;
        if (tag instanceof ItemInfo) return onItemLongClick(v);
        // A long press on an empty desktop page, meaning a CellLayout whose parent is the
        // workspace, opens the add chooser (dialog 1).
        if (v instanceof CellLayout && v.getParent() == mWorkspace) {
            showDialog(1);
            return true;
        }
        return false;
    }

    void onTouchDownAllAppsButton(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * Adds NEW_TASK to the caller's own intent object and reports whether the start worked. A
     * missing activity or a denied permission only shows a toast.
     */
    boolean startActivitySafely(Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** Scales and fades the drawer in over the desktop. */
    void showAllApps(boolean animated) {
        // Without this guard a second call would restart the animation from scale 0.
        if (mAppsShowing) return;
        mAppsShowing = true;
        View toView = mAppsCustomizeTabHost;
        // One 0-to-1 animator drives both updaters, so scale and fade stay in step. When animated
        // is false the duration is 0 and the animation ends at once.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 300 : 0);
        // A hardware layer lets each frame reuse the drawer's cached rendering while it scales and
        // fades.
        toView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        scaleAnim.addUpdateListener(new ViewScaleUpdater(this, toView, 0.5f));
        scaleAnim.addUpdateListener(new ViewAlphaUpdater(this, toView));
        scaleAnim.addListener(new ScaleAnimatorListener(this, toView, this, scaleAnim, false));
        scaleAnim.start();
    }

    /** Shrinks and fades the drawer out, showing the desktop again. */
    void showWorkspace(boolean animated) {
        if (!mAppsShowing) return;
        mAppsShowing = false;
        // The workspace becomes visible before the drawer fades, so it shows through as the drawer
        // goes.
        mWorkspace.setVisibility(View.VISIBLE);
        mWorkspace.hideDockDivider(false);
        View fromView = mAppsCustomizeTabHost;
        // As in showAllApps, a single animator drives scale and alpha together, and animated false
        // gives duration 0.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 250 : 0);
        fromView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        anim.addUpdateListener(new ViewScaleMixUpdater(this, fromView, 1f, 0.5f, 1f));
        anim.addUpdateListener(new ViewAlphaMixUpdater(this, fromView));
        anim.addListener(new WorkspaceHideAnimListener(this, fromView, this, anim));
        anim.start();
    }

    /** The wallpaper shows behind the window only while the desktop does. */
    void updateWallpaperVisibility(boolean visible) {
        int flags = visible ? WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER : 0;
        // The mask limits the change to FLAG_SHOW_WALLPAPER. Passing 0 clears only that flag and
        // leaves the other window flags as they are.
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
    }

    @Override
    public void onBackPressed() {
        // An open folder closes first. super is never called, so back never leaves the home
        // screen.
        if (mOpenFolder != null) {
            closeFolder();
            return;
        }
        showWorkspace(true);
    }

    // ---- Items: the item menu, folders, adding apps, widgets, drag and drop ----

    static final int REQUEST_ADD_APPS = 122;
    /**
     * These share onActivityResult with REQUEST_CREATE_SHORTCUT, REQUEST_PICK_PAGE and the folder
     * editor's 121, so every code must stay distinct.
     */
    static final int REQUEST_BIND_APPWIDGET = 123;
    static final int REQUEST_CONFIGURE_APPWIDGET = 124;
    /**
     * Widget ids allocated through the host with this id belong to this launcher.
     */
    static final int APPWIDGET_HOST_ID = 1024;

    AppWidgetHostCompat mAppWidgetHost;
    private AppWidgetResetObserver mAppWidgetResetObserver;
    private View mAddAppsButton;
    ItemMenu mItemMenu;
    /** The item menu's direction, from the quick-action style. */
    private int mItemMenuOrientation;
    /**
     * The folder view inside mDragLayer while a folder is open, else null. mOpenFolderLayout is
     * the page that holds that folder's icon.
     */
    private View mOpenFolder;
    private CellLayout mOpenFolderLayout;
    /**
     * The widget between addAppWidget and its placement, kept across the bind and configure
     * activities. It is null when nothing is pending.
     */
    private LauncherWidgetInfo mPendingWidget;
    /**
     * The desktop page shown when AddAppActivity opened. The apps go there even if another page
     * shows by the time the result arrives.
     */
    private int mAddAppsScreen;

    private void setupItems() {
        mAppWidgetHost = new AppWidgetHostCompat(this, APPWIDGET_HOST_ID);
        // The host receives updates for its widgets from here until onDestroy stops it.
        mAppWidgetHost.startListening();
        mAppWidgetResetObserver = new AppWidgetResetObserver(this);
        // With notifyForDescendants true, changes to URIs below the reset URI also reach the
        // observer.
        getContentResolver().registerContentObserver(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, true, mAppWidgetResetObserver);
        mAddAppsButton = findViewById(R.id.add_apps_button);
        mAddAppsButton.setOnClickListener(this);
    }

    AppWidgetHostCompat getAppWidgetHost() {
        return mAppWidgetHost;
    }

    void onAppWidgetReset() {
        mAppWidgetHost.startListening();
    }

    /**
     * A long press on a desktop or dock item opens its menu and starts dragging it; on a drawer app
     * it hides the drawer and drags the app over the desktop (spring-loaded).
     */
    private boolean onItemLongClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        // Drawer apps, other than shortcut providers, are dragged out. The drawer is made
        // INVISIBLE, which keeps its layout, and the desktop is shown under the drag.
        if (info instanceof AppInfo && !Intent.ACTION_CREATE_SHORTCUT.equals(((AppInfo) info).intent.getAction())) {
            mDragLayer.startDrag(v, info);
            mAppsCustomizeTabHost.setVisibility(View.INVISIBLE);
            mWorkspace.setVisibility(View.VISIBLE);
            return true;
        }
        // Items anywhere else, such as inside an open folder, get neither a menu nor a drag.
        // Returning false lets the default long-press handling run.
        if (info.container != -100L && info.container != -101L) return false;
        showItemMenu(v, info);
        mDragLayer.startDrag(v, info);
        // The original view is only hidden while its image is dragged. onDrop makes it visible
        // again whatever the outcome.
        v.setVisibility(View.INVISIBLE);
        // The delete target appears only for desktop and dock items, because onDrop never deletes
        // a drawer app.
        mSearchDropTargetBar.showDeleteTarget(true);
        return true;
    }

    /** The menu of an item, with the buttons its kind allows. */
    private void showItemMenu(View v, ItemInfo info) {
        // Delete is offered for every kind of item; the other buttons depend on the item's class.
        ItemMenu menu = new ItemMenu(this, mItemMenuOrientation);
        menu.addButton(R.string.item_menu_delete, new DeleteItemClickListener(this, info, v, menu));
        if (info instanceof ShortcutInfo) {
            menu.addButton(R.string.item_menu_edit, new EditShortcutClickListener(this, info, menu));
            ComponentName component = ((ShortcutInfo) info).intent.getComponent();
            // A shortcut of another type, or one without an explicit component, gets only delete
            // and edit.
            if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION && component != null) {
                menu.addButton(R.string.item_menu_uninstall, new UninstallClickListener(this, component, menu));
                menu.addButton(R.string.item_menu_app_info, new AppDetailsClickListener(this, menu, component.getPackageName()));
            }
        } else if (info instanceof FolderInfo) {
            menu.addButton(R.string.add_app_to_folder, new AddFolderClickListener(this, info, menu));
        } else if (info instanceof LauncherWidgetInfo) {
            menu.addButton(R.string.item_menu_resize, new ResizeWidgetClickListener(this, info, v, menu));
        }
        menu.show(v);
        // The menu is kept so that dismissItemMenu can close it later.
        mItemMenu = menu;
    }

    void dismissItemMenu() {
        if (mItemMenu != null) mItemMenu.dismiss();
    }

    /**
     * Ends a drag. An item dropped on the delete target is removed; one dropped on vacant cells of
     * the shown desktop or dock page moves there (a drawer app is saved there as a new shortcut);
     * else it stays where it was, and a drawer app brings the drawer back.
     */
    void onDrop(View source, ItemInfo info, float x, float y, boolean moved) {
        // Only drawer entries are AppInfo; desktop and dock items are ShortcutInfo, FolderInfo or
        // LauncherWidgetInfo.
        boolean fromDrawer = info instanceof AppInfo;
        // moved must be true for any drop to count. A long press released without moving neither
        // deletes nor moves the item.
        boolean delete = !fromDrawer && moved && mDragLayer.isOver(mSearchDropTargetBar.mDeleteTarget, x, y);
        // The delete target and the source view are reset before any branch, so this holds for
        // delete, move and cancel alike.
        mSearchDropTargetBar.showDeleteTarget(false);
        source.setVisibility(View.VISIBLE);
        if (delete) {
            removeDroppedItem(source, info);
            return;
        }
        // A drop over the dock targets its shown page, and a drop anywhere else targets the shown
        // desktop page. When the point is outside that page, the isOver check below fails and
        // nothing moves.
        long container = mDragLayer.isOver(mHotseat, x, y) ? -101L : -100L;
        CellLayout layout = container == -101L ? mHotseat.getCurrentCellLayout() : (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] location = mDragLayer.getLocationIn(layout);
        int[] cell = new int[2];
        // The drop point is converted into the layout's own coordinates before a cell is picked
        // for the item's span. For example, x = 400 on a layout that starts at x = 100 is tested
        // at 300.
        layout.pointToCell(x - location[0], y - location[1], info.spanX, info.spanY, cell);
        boolean placed = moved && mDragLayer.isOver(layout, x, y) && layout.isVacant(cell[0], cell[1], info.spanX, info.spanY, source);
        if (placed) {
            // In the dock the stored screen is the index getCellIndex gives for the column, not a
            // page number. On the desktop it is the shown page.
            int screen = container == -101L ? mHotseat.getCellIndex(cell[0]) : mWorkspace.getCurrentPage();
            View view = source;
            // A drawer app becomes a new application shortcut saved at the cell. The shortcut
            // shares the drawer entry's intent and bitmap objects, and the entry's own view is
            // left in the drawer.
            if (fromDrawer) {
                AppInfo app = (AppInfo) info;
                ShortcutInfo shortcut = new ShortcutInfo();
                shortcut.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
                shortcut.title = app.title;
                shortcut.intent = app.intent;
                shortcut.iconBitmap = app.iconBitmap;
                LauncherModel.addItemToDatabase(this, shortcut, container, screen, cell[0], cell[1], false);
                info = shortcut;
                view = createShortcut(R.layout.application, null, shortcut);
            } else {
                ((ViewGroup) source.getParent()).removeView(source);
                // The source has just left its old parent, because a view can't be added while it
                // still has one. Only after that are the item's new container, screen and cell set
                // and saved.
                info.container = container;
                info.screen = screen;
                info.cellX = cell[0];
                info.cellY = cell[1];
                LauncherModel.updateItemInDatabase(this, info);
            }
            mWorkspace.addInScreen(view, container, screen, cell[0], cell[1], info.spanX, info.spanY, false);
        }
        // After 300 ms the spring-loaded drag ends. SpringLoadedExitRunnable is told whether the
        // app was placed.
        if (fromDrawer) mDragLayer.postDelayed(new SpringLoadedExitRunnable(this, placed), 300);
    }

    /** Deletes the dropped item (a folder with its contents) and takes its view away after it fades. */
    private void removeDroppedItem(View source, ItemInfo info) {
        if (info instanceof LauncherWidgetInfo) {
            // The widget's id is released on a separate thread started here.
            new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", ((LauncherWidgetInfo) info).appWidgetId).start();
        }
        if (!(info instanceof FolderInfo)) LauncherModel.deleteItemFromDatabase(this, info);
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        // The view is removed only when the 200 ms fade ends, so the fade stays visible.
        animation.setAnimationListener(new RemoveAfterAnimationListener(this, mWorkspace, source, true, this));
        source.startAnimation(animation);
    }

    /** Back from dragging a drawer app that was not placed: the drawer shows again. */
    void exitSpringLoadedDragMode() {
        // Undoes the switch that onItemLongClick made for a drawer drag.
        mWorkspace.setVisibility(View.GONE);
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
    }

    void deleteViewFromWorkspace(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) parent.removeView(v);
    }

    /** The desktop or dock view of the item, or null. */
    View findItemView(ItemInfo info) {
        // Pages of the desktop and dock are searched by object identity (==), so only the exact
        // bound object matches, never an equal copy. Items inside folders are not on these pages
        // and are never found.
        for (PagedView pages : new PagedView[]{mWorkspace, mHotseat}) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                CellLayoutChildren children = ((CellLayout) pages.getChildAt(i)).getChildrenLayout();
                for (int j = 0; j < children.getChildCount(); j++) {
                    if (children.getChildAt(j).getTag() == info) return children.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Asks for a new title of the shortcut and saves it. */
    void editShirtcut(ItemInfo item) {
        if (!(item instanceof ShortcutInfo)) return;
        final ShortcutInfo shortcut = (ShortcutInfo) item;
        final EditText edit = new EditText(this);
        // The OK handler changes this same ShortcutInfo object, so every holder of it sees the new
        // title. The view's label is updated only when the item is on a desktop or dock page.
        edit.setText(shortcut.title);
        new AlertDialog.Builder(this).setTitle(R.string.item_menu_edit).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty title is saved as it is.
                        shortcut.title = edit.getText().toString();
                        LauncherModel.updateItemInDatabase(Launcher.this, shortcut);
                        BubbleTextView view = (BubbleTextView) findItemView(shortcut);
                        if (view != null) {
                            view.setLabel(shortcut.title.toString());
                            view.refreshLabel();
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    void uninstallApk(ComponentName cn) {
        // The package URI carries the package as its scheme-specific part and the class as its
        // fragment. EXCLUDE_FROM_RECENTS keeps the uninstall screen out of recent tasks.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), cn.getClassName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    void resizeWidget(ItemInfo item, View view) {
        // A widget view's direct parent is the page's children layout, whose parent is the
        // CellLayout.
        mDragLayer.addResizeFrame(item, view, (CellLayout) view.getParent().getParent());
    }

    View createFolderIcon(FolderInfo folder) {
        // The tag must be set before refresh, because refresh reads the FolderInfo from it.
        View view = LayoutInflater.from(this).inflate(R.layout.folder_icon, null, false);
        view.setTag(folder);
        ((FolderIcon) view).refresh();
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    View getOpenFolder() {
        return mOpenFolder;
    }

    /** Opens the icon's folder over the launcher, with its contents; the icon's cell is marked while it is open. */
    void openFolder(FolderIcon icon) {
        // Only one folder shows at a time, so any open folder is closed first.
        closeFolder();
        FolderInfo info = (FolderInfo) icon.getTag();
        View folder = LayoutInflater.from(this).inflate(R.layout.user_folder, mDragLayer, false);
        folder.setTag(info);
        ((TextView) folder.findViewById(R.id.folder_name)).setText(info.title);
        CellLayout content = (CellLayout) folder.findViewById(R.id.folder_content);
        int columns = 4;
        // Four columns and as many rows as the contents need, never fewer than one. For example, 9
        // shortcuts give (9 + 3) / 4 = 3 rows, and an empty folder gives 1.
        content.setGridSize(columns, Math.max(1, (info.contents.size() + columns - 1) / columns));
        content.setCellDimensions(0, getResources().getDimensionPixelSize(R.dimen.folder_cell_height));
        for (int i = 0; i < info.contents.size(); i++) {
            // Shortcut i goes to column i % 4 and row i / 4, so i = 5 lands in column 1, row 1.
            content.addViewToCellLayout(createShortcut(R.layout.application, content, info.contents.get(i)), -1, i % columns, i / columns, 1, 1);
        }
        mDragLayer.addView(folder);
        mOpenFolder = folder;
        // The icon's parent is the page's children layout, whose parent is the CellLayout holding
        // the cell to mark.
        mOpenFolderLayout = (CellLayout) icon.getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        mOpenFolderLayout.setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        // The folder starts transparent and fades in over 150 ms.
        folder.setAlpha(0f);
        folder.animate().alpha(1f).setDuration(150);
    }

    /** Closes the open folder; the mark on its icon's cell goes when it has faded. */
    void closeFolder() {
        if (mOpenFolder == null) return;
        // The view is removed 150 ms later, matching the fade. mOpenFolder is cleared at once, so
        // another folder can open while this one fades out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mOpenFolder, "alpha", 0f).setDuration(150);
        animator.addListener(new CellLayoutAnimEndListener(this, mOpenFolderLayout));
        animator.start();
        mDragLayer.postDelayed(new RemoveViewRunnable(this, mDragLayer, mOpenFolder), 150);
        mOpenFolder = null;
    }

    void removeFolder(FolderInfo folder) {
        sFolders.remove(folder.id);
        // The folder view closes only when it shows this same folder object.
        if (mOpenFolder != null && mOpenFolder.getTag() == folder) closeFolder();
    }

    /**
     * The launcher intent saved for apps that addApps and updateFolderContents add.
     */
    static Intent appIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Keeps the folder's items whose app was chosen or whose id is kept, and adds the chosen apps
     * that it lacks; each change is saved.
     */
    void updateFolderContents(FolderInfo folder, String[] packages, String[] classes, long[] keptIds) {
        // packages and classes are parallel arrays; entry i of each names one chosen app.
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        for (int i = 0; i < packages.length; i++) {
            chosen.add(new ComponentName(packages[i], classes[i]));
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        for (long id : keptIds) {
            ids.add(id);
        }
        // The loop runs over a copy because items are removed from contents inside it.
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            ComponentName component = item.intent == null ? null : item.intent.getComponent();
            // An item with a component stays if it was chosen, and it is struck off the chosen
            // list so it is not added again. An item without a component stays only if its id is
            // kept. For example, chosen {A, B} with contents {A, C} keeps A, removes C and adds B.
            if (component != null ? !chosen.remove(component) : !ids.contains(item.id)) {
                folder.remove(item);
                LauncherModel.deleteItemFromDatabase(this, item);
            }
        }
        for (ComponentName component : chosen) {
            ShortcutInfo item = LauncherModel.getShortcutInfo(getPackageManager(), appIntent(component), this);
            // An app that getShortcutInfo can't resolve is skipped.
            if (item == null) continue;
            // Folder contents are saved with the folder's id as container and -1 for screen and
            // both cell coordinates.
            LauncherModel.addItemToDatabase(this, item, folder.id, -1, -1, -1, false);
            folder.add(item);
        }
    }

    /** Opens AddAppActivity to pick apps for the shown desktop page, as many as it has vacant cells. */
    void startAddApps() {
        mAddAppsScreen = mWorkspace.getCurrentPage();
        Intent intent = new Intent(this, AddAppActivity.class);
        // The vacant cell count caps how many apps the picker allows, so each picked app can get
        // its own cell.
        intent.putExtra("maxAppCount", ((CellLayout) mWorkspace.getChildAt(mAddAppsScreen)).getVacantCellCount());
        startActivityForResult(intent, REQUEST_ADD_APPS);
    }

    /** Places the apps in the page's vacant cells, or makes one folder of them in the first vacant cell. */
    void addApps(int screen, String[] packages, String[] classes, boolean makeFolder) {
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int[] cell = new int[2];
        FolderInfo folder = null;
        // The folder needs one vacant cell of its own. Without one, makeFolder is ignored and the
        // apps are placed one by one, each needing a vacant cell.
        if (makeFolder && layout.findVacantCell(cell, 1, 1)) {
            folder = new FolderInfo();
            folder.title = getString(R.string.folder_name);
            LauncherModel.addItemToDatabase(this, folder, -100L, screen, cell[0], cell[1], false);
            sFolders.put(folder.id, folder);
            mWorkspace.addInScreen(createFolderIcon(folder), -100L, screen, cell[0], cell[1], 1, 1, false);
        }
        for (int i = 0; i < packages.length; i++) {
            ShortcutInfo item = LauncherModel.getShortcutInfo(getPackageManager(), appIntent(new ComponentName(packages[i], classes[i])), this);
            if (item == null) continue;
            if (folder != null) {
                LauncherModel.addItemToDatabase(this, item, folder.id, -1, -1, -1, false);
                folder.add(item);
            } else if (layout.findVacantCell(cell, 1, 1)) {
                // Each shortcut takes the next vacant cell. When the page is full, a toast shows
                // and the remaining apps are dropped.
                LauncherModel.addItemToDatabase(this, item, -100L, screen, cell[0], cell[1], false);
                mWorkspace.addInScreen(createShortcut(R.layout.application, null, item), -100L, screen, cell[0], cell[1], 1, 1, false);
            } else {
                Toast.makeText(this, R.string.currrent_screen_has_no_space, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // findItemView finds the icon added above, and refresh re-reads the folder's title.
        if (folder != null) ((FolderIcon) findItemView(folder)).refresh();
    }

    /** Binds a new widget id to the provider of the drawer's entry, then places the widget, after its configuration if it has one. */
    void addAppWidget(LauncherWidgetInfo entry) {
        // Every add allocates a new widget id from this host; the drawer entry only supplies the
        // provider.
        mPendingWidget = new LauncherWidgetInfo(mAppWidgetHost.allocateAppWidgetId());
        mPendingWidget.providerInfo = entry.providerInfo;
        // This binds at once when the launcher may bind widgets. Otherwise the system bind screen
        // asks the user, and the answer returns as REQUEST_BIND_APPWIDGET.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(mPendingWidget.appWidgetId, entry.providerInfo.provider)) {
            configureOrPlaceWidget();
        } else {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingWidget.appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, entry.providerInfo.provider);
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
        }
    }

    private void configureOrPlaceWidget() {
        // A provider with a configure activity gets it run first with the new id. Placement then
        // follows in onActivityResult, and only on RESULT_OK.
        ComponentName configure = mPendingWidget.providerInfo.configure;
        if (configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingWidget.appWidgetId);
            startActivityForResult(intent, REQUEST_CONFIGURE_APPWIDGET);
        } else {
            placeWidget();
        }
    }

    /** Puts the pending widget in the first vacant cells of the shown desktop page; without room its id is freed. */
    private void placeWidget() {
        LauncherWidgetInfo widget = mPendingWidget;
        // The field is cleared first, so a later result for these requests finds nothing pending.
        mPendingWidget = null;
        showWorkspace(true);
        int screen = mWorkspace.getCurrentPage();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        // The page turns the provider's minimum size into a span of cells.
        int[] span = layout.spanForSize(widget.providerInfo.minWidth, widget.providerInfo.minHeight, 0, 0);
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, span[0], span[1])) {
            Toast.makeText(this, R.string.currrent_screen_has_no_space, Toast.LENGTH_SHORT).show();
            // Without room, the newly allocated id is deleted on its own thread.
            new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", widget.appWidgetId).start();
            return;
        }
        // The span is set before the save, so the row gets it.
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherModel.addItemToDatabase(this, widget, -100L, screen, cell[0], cell[1], false);
        mWorkspace.addInScreen(createWidgetView(widget), -100L, screen, cell[0], cell[1], span[0], span[1], false);
    }

    View createWidgetView(LauncherWidgetInfo widget) {
        // The provider info is looked up by id from AppWidgetManager rather than read from the
        // record. Only a long-press listener is set on the view.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
        View view = mAppWidgetHost.createView(this, widget.appWidgetId, info);
        view.setTag(widget);
        view.setOnLongClickListener(this);
        return view;
    }

    // The options popup and desktop lock, the add chooser, the AppFlood hide dialog, installed
    // shortcuts, system events, the first-run hint, the locale check and screen edit.

    private static final String WORKSPACE_CLING_DISMISSED_KEY = "cling.workspace.dismissed";
    private static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";
    /** The last saved locale, mcc and mnc. */
    static LocaleConfiguration sLocaleConfiguration;

    PopupWindow popupWindow;
    Intent mAppMarketIntent;
    boolean mWaitingForResult;
    boolean mUserPresent = true;
    /** The item being added; container -1 while none is. */
    ItemInfo mPendingAddInfo = new ItemInfo();
    private ScreenStateReceiver mScreenStateReceiver;
    private SystemDialogsReceiver mSystemDialogsReceiver;
    private Cling mWorkspaceCling;
    private GridView mScreenEditList;

    private void setupOptionsAndEvents() {
        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsPopup();
            }
        });
        // These receivers take only system broadcasts, for which Android needs no export flag,
        // unlike the receiver in onCreate.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenStateReceiver = new ScreenStateReceiver(this);
        registerReceiver(mScreenStateReceiver, filter);
        mSystemDialogsReceiver = new SystemDialogsReceiver(this, (byte) 0);
        registerReceiver(mSystemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The hint shows until its dismissal is stored under WORKSPACE_CLING_DISMISSED_KEY in this
        // preferences file.
        if (!getSharedPreferences("com.welrovan.GTlauncher2.prefs", MODE_PRIVATE).getBoolean(WORKSPACE_CLING_DISMISSED_KEY, false)) {
            mWorkspaceCling = (Cling) LayoutInflater.from(this).inflate(R.layout.workspace_cling, mDragLayer, false);
            mDragLayer.addView(mWorkspaceCling);
            mWorkspaceCling.findViewById(R.id.cling_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWorkspaceCling();
                }
            });
        }
    }

    /** Fades the workspace hint out; ClingDismissListener stores that it was seen. */
    void dismissWorkspaceCling() {
        // This may run only once mWorkspaceCling exists, which the dismiss button above ensures.
        // The fade lasts 250 ms before the listener acts.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mWorkspaceCling, "alpha", 0f).setDuration(250);
        anim.addListener(new ClingDismissListener(this, mWorkspaceCling, WORKSPACE_CLING_DISMISSED_KEY));
        anim.start();
    }

    /** Enters screen edit when the desktop settings asked for it. */
    private void checkScreenEdit() {
        if (AppSettings.isDesktopScreenEdit(this)) {
            // Posting it means startScreenEdit runs after onResume returns. Repeated resumes are
            // harmless because startScreenEdit returns when the grid already shows.
            mDragLayer.post(new Runnable() {
                @Override
                public void run() {
                    startScreenEdit();
                }
            });
        }
    }

    /** Nothing of this launcher runs periodically, so screen off and user present start or stop no work. */
    void updateRunning() {
    }

    public void closeSystemDialogs() {
        // Closes the window's panels and the options popup, and drops any pending result wait.
        getWindow().closeAllPanels();
        if (popupWindow != null) popupWindow.dismiss();
        mWaitingForResult = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the options popup in place of the system menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Shows the options list (MenuItemClickListener), or closes it when it shows. */
    void showOptionsPopup() {
        // A second call while the popup shows closes it, making the menu button a toggle.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        Intent market = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET);
        // mAppMarketIntent is null when no installed app resolves the market intent.
        mAppMarketIntent = market.resolveActivity(getPackageManager()) != null ? market : null;
        // The lock row's text follows the current lock state. The row order is the order of
        // positions MenuItemClickListener receives.
        String[] rows = {getString(R.string.menu_manage_apps), getString(R.string.menu_gt_setting), getString(R.string.menu_settings),
                getString(AppUtils.isLauncherLocked ? R.string.menu_unlock_desktop : R.string.menu_lock_desktop), getString(R.string.market)};
        ListView list = new ListView(this);
        list.setBackgroundColor(0xee202830);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new MenuItemClickListener(this));
        // Focusable, so the popup takes key events while it is open. ColorDrawable(0) is fully
        // transparent, so the list's own colour shows.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(mDragLayer, Gravity.BOTTOM, 0, 0);
    }

    /** While the desktop is locked, says so in a toast and returns true. */
    boolean isDesktopLocked() {
        // Callers use this as a guard, so every attempt at an edit while locked shows the same
        // toast.
        if (AppUtils.isLauncherLocked) {
            Toast.makeText(this, R.string.gt_lock_launcher_toast, Toast.LENGTH_SHORT).show();
        }
        return AppUtils.isLauncherLocked;
    }

    /**
     * Compares only the class name against the two store entry classes, and never matches a null
     * component.
     */
    private static boolean isAppFloodEntry(ComponentName component) {
        return component != null && (component.getClassName().equals("com.welrovan.GTlauncher2.desktopicon.AppFloodShop")
                || component.getClassName().equals("com.welrovan.GTlauncher2.desktopicon.AppFloodGuess"));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity caches dialogs built here by id until removeDialog. Id 1 is the add
        // chooser, 6 and 7 confirm locking and unlocking the desktop, and 8 asks to hide a store
        // entry.
        switch (id) {
            case 1:
                return new AppChooserDialogController(this, (byte) 0).createDialog();
            case 6:
                return new AlertDialog.Builder(this).setMessage(R.string.gt_lock_launcher_message)
                        .setPositiveButton(android.R.string.ok, new LauncherLockConfirmListener(this))
                        .setNegativeButton(android.R.string.cancel, new LauncherLockCancelListener(this)).create();
            case 7:
                return new AlertDialog.Builder(this).setMessage(R.string.gt_unlock_launcher_message)
                        .setPositiveButton(android.R.string.ok, new LauncherUnlockOkListener(this)).create();
            case 8:
                return new AlertDialog.Builder(this).setMessage(R.string.hide_appflood_message)
                        .setPositiveButton(android.R.string.ok, new HideAppFloodIconListener(this))
                        .setNegativeButton(android.R.string.cancel, new HideAppFloodCancelListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    void startWallpaper() {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        // Wrapped in a chooser, so the user picks among the wallpaper apps each time.
        startActivity(Intent.createChooser(pickWallpaper, getText(R.string.chooser_wallpaper)));
    }

    /** Shows a shortcut that was saved while the launcher runs (an install-shortcut broadcast). */
    void bindShortcut(ShortcutInfo info) {
        // The info must already carry its container, screen, cell and span.
        mWorkspace.addInScreen(createShortcut(R.layout.application, null, info), info.container, info.screen,
                info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    /**
     * Saves the locale, mcc and mnc when they differ from the saved ones; the first call reads the
     * saved ones (ConfigLoadTask) and checks again. The labels are read in the current language when
     * the launcher loads its items and apps.
     */
    void checkForLocaleChange() {
        // sLocaleConfiguration stays null until the saved values have been read, so null means not
        // read yet.
        if (sLocaleConfiguration == null) {
            new ConfigLoadTask(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.locale.toString();
        // A difference in any one of locale, mcc or mnc triggers a save. For example, a SIM from
        // another country changes the mcc while the locale stays the same.
        if (!locale.equals(sLocaleConfiguration.locale) || configuration.mcc != sLocaleConfiguration.mcc
                || configuration.mnc != sLocaleConfiguration.mnc) {
            sLocaleConfiguration.locale = locale;
            sLocaleConfiguration.mcc = configuration.mcc;
            sLocaleConfiguration.mnc = configuration.mnc;
            // The static object is updated before the write thread starts, so the in-memory copy
            // is current even while the file is being written.
            new ConfigWriteThread(this, "WriteLocaleConfiguration", sLocaleConfiguration).start();
        }
    }

    static void readConfiguration(Context context, LocaleConfiguration configuration) {
        // Reads in the order writeConfiguration writes: locale as UTF, then mcc and mnc as ints.
        // When a read fails, fields read before the failure keep their new values and the rest
        // stay as they were.
        try (DataInputStream in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE))) {
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (IOException e) {
            // nothing saved yet
        }
    }

    static void writeConfiguration(Context context, LocaleConfiguration configuration) {
        // On a write failure the file is deleted, so a partial file is not left for
        // readConfiguration.
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput(LOCALE_CONFIGURATION_FILE, MODE_PRIVATE))) {
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
        } catch (IOException e) {
            context.getFileStreamPath(LOCALE_CONFIGURATION_FILE).delete();
        }
    }

    /** Shows the desktop pages as thumbnails; tapping one opens it and leaves screen edit. */
    void startScreenEdit() {
        // Only one thumbnail grid exists at a time.
        if (mScreenEditList != null) return;
        ArrayList<WorkspaceItem> items = new ArrayList<WorkspaceItem>();
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            CellLayout page = (CellLayout) mWorkspace.getChildAt(i);
            // Thumbnails are a third of each page's size, and at least 1 by 1 because createBitmap
            // rejects a zero size. For example, a 1080 by 1500 page gives a 360 by 500 thumbnail.
            Bitmap icon = Bitmap.createBitmap(Math.max(1, page.getWidth() / 3), Math.max(1, page.getHeight() / 3), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            // The canvas is scaled by the same third, so the whole page draws into the smaller
            // bitmap.
            canvas.scale(1 / 3f, 1 / 3f);
            page.draw(canvas);
            WorkspaceItem item = new WorkspaceItem(i, page);
            item.setIcon(icon);
            items.add(item);
        }
        PageListAdapter adapter = new PageListAdapter(this, items);
        mScreenEditList = new GridView(this);
        mScreenEditList.setNumColumns(3);
        mScreenEditList.setBackgroundColor(0xee202830);
        mScreenEditList.setAdapter(adapter);
        // The listener gets the adapter and the items so it can act on the tapped page.
        mScreenEditList.setOnItemClickListener(new AppListItemClickListener(this, adapter, items));
        mDragLayer.addView(mScreenEditList);
    }

    void stopScreenEdit() {
        // The setting is cleared first, so the next onResume does not start screen edit again.
        AppSettings.setDesktopScreenEdit(this, false);
        mDragLayer.removeView(mScreenEditList);
        mScreenEditList = null;
    }

    // Gestures, in the order of the gesture settings' rows and request codes.
    static final int GESTURE_PINCH_IN = 0, GESTURE_PINCH_OUT = 1, GESTURE_SLIDE_UP = 2, GESTURE_SLIDE_DOWN = 3,
            GESTURE_DOUBLE_TAP = 4, GESTURE_TWO_SLIDE_UP = 5, GESTURE_TWO_SLIDE_DOWN = 6, GESTURE_CLOCKWISE = 7,
            GESTURE_COUNTER_CLOCKWISE = 8, GESTURE_HOME_BUTTON = 9;
    /**
     * These share onActivityResult with 121 to 124, so every code must stay distinct.
     */
    static final int REQUEST_CREATE_SHORTCUT = 1, REQUEST_PICK_PAGE = 2;
    /** The behaviour labels that the gesture picker stores, and the activity of each (GTBehaviorActivity's targets). */
    private static final int[] BEHAVIOR_LABELS = {R.string.allappicon_label, R.string.pageedit_label,
            R.string.open_or_close_notify_label, R.string.open_notify_label, R.string.defaultscreen_label,
            R.string.changetray_label, R.string.search_label, R.string.voicesearch_label, R.string.launchersetting_label,
            R.string.quicksetting, R.string.themechange_label, R.string.gesture_label};
    /**
     * Parallel to BEHAVIOR_LABELS: entry i is the class, relative to the app's package, run for
     * label i. Both arrays must keep the same length and order.
     */
    private static final String[] BEHAVIOR_CLASSES = {"activities.AppDrawerActivity", "activities.ShowPreviewActivity",
            "activities.OpenOrCloseNotifyActivity", "activities.OpenNotifyActivity", "activities.DefaultScreenActivity",
            "activities.ChangeTrayActivity", "activities.SearchActivity", "activities.VoiceSearchActivity",
            "preferences.SettingsActivity", "quicksetting.QuickSettingActivity", "activities.ThemeListActivity",
            "activities.GestureActivity"};
    /**
     * Tracks whether the launcher window has focus, which onNewIntent and the notification toggle
     * both check.
     */
    private boolean mHasFocus;

    /** Runs what the gesture settings bind to the gesture: an app, a shortcut or a behaviour. */
    void runGesture(int gesture) {
        // A cached app action wins, so the settings are not read again for this gesture while the
        // cache holds it.
        LaunchableItem cached = gestureCache(gesture, null);
        if (cached != null) {
            cached.launchPackage();
            return;
        }
        String[] bound = gestureSettings(gesture);
        // bound holds behaviour, app and shortcut in that order. An app wins over a shortcut, and
        // a shortcut wins over a behaviour.
        if (bound[1] != null) {
            // Only app actions are cached; shortcuts and behaviours are resolved again on every
            // run.
            gestureCache(gesture, cached = new PackageLauncherAction(bound[1]));
            cached.launchPackage();
        } else if (bound[2] != null) {
            try {
                // The shortcut is stored as an intent URI. One that points at a launcher behaviour
                // activity runs in place.
                Intent shortcut = Intent.parseUri(bound[2], 0);
                if (!runInternalComponent(shortcut.getComponent())) startActivitySafely(shortcut, null);
            } catch (java.net.URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // With neither an app nor a shortcut, the behaviour label runs. A null label or one
            // that matches nothing does nothing.
            runBehavior(bound[0]);
        }
    }

    /** The behaviour, app package and shortcut intent stored for the gesture. */
    private String[] gestureSettings(int g) {
        switch (g) {
            case GESTURE_PINCH_IN: return new String[]{AppSettings.getPinchinBehavior(this), AppSettings.getPinchinApp(this), AppSettings.getPinchinShortcut(this)};
            case GESTURE_PINCH_OUT: return new String[]{AppSettings.getPinchoutBehavior(this), AppSettings.getPinchoutApp(this), AppSettings.getPinchoutShortcut(this)};
            case GESTURE_SLIDE_UP: return new String[]{AppSettings.getSsupBehavior(this), AppSettings.getSsupApp(this), AppSettings.getSsupShortcut(this)};
            case GESTURE_SLIDE_DOWN: return new String[]{AppSettings.getSsdownBehavior(this), AppSettings.getSsdownApp(this), AppSettings.getSsdownShortcut(this)};
            case GESTURE_DOUBLE_TAP: return new String[]{AppSettings.getDclickBehavior(this), AppSettings.getDclickApp(this), AppSettings.getDclickShortcut(this)};
            case GESTURE_TWO_SLIDE_UP: return new String[]{AppSettings.getDsupBehavior(this), AppSettings.getDsupApp(this), AppSettings.getDsupShortcut(this)};
            case GESTURE_TWO_SLIDE_DOWN: return new String[]{AppSettings.getDsdownBehavior(this), AppSettings.getDsdownApp(this), AppSettings.getDsdownShortcut(this)};
            case GESTURE_CLOCKWISE: return new String[]{AppSettings.getCwBehavior(this), AppSettings.getCwApp(this), AppSettings.getCwShortcut(this)};
            case GESTURE_COUNTER_CLOCKWISE: return new String[]{AppSettings.getCcwBehavior(this), AppSettings.getCcwApp(this), AppSettings.getCcwShortcut(this)};
            // Any other value, GESTURE_HOME_BUTTON included, reads the home button settings.
            default: return new String[]{AppSettings.getHomeButtonBehavior(this), AppSettings.getHomeButtonApp(this), AppSettings.getHomeButtonShortcut(this)};
        }
    }

    /** Reads the gesture's cached app action, or stores {@code item} there when it is not null. */
    private static LaunchableItem gestureCache(int g, LaunchableItem item) {
        switch (g) {
            // Each gesture has its own static slot in AppContextHolder. The assignment expression
            // both stores item and returns it.
            case GESTURE_PINCH_IN: return item == null ? AppContextHolder.pinchInCache : (AppContextHolder.pinchInCache = item);
            case GESTURE_PINCH_OUT: return item == null ? AppContextHolder.pinchOutCache : (AppContextHolder.pinchOutCache = item);
            case GESTURE_SLIDE_UP: return item == null ? AppContextHolder.singleSlideUpCache : (AppContextHolder.singleSlideUpCache = item);
            case GESTURE_SLIDE_DOWN: return item == null ? AppContextHolder.singleSlideDownCache : (AppContextHolder.singleSlideDownCache = item);
            case GESTURE_DOUBLE_TAP: return item == null ? AppContextHolder.doubleClickCache : (AppContextHolder.doubleClickCache = item);
            case GESTURE_TWO_SLIDE_UP: return item == null ? AppContextHolder.doubleSlideUpCache : (AppContextHolder.doubleSlideUpCache = item);
            case GESTURE_TWO_SLIDE_DOWN: return item == null ? AppContextHolder.doubleSlideDownCache : (AppContextHolder.doubleSlideDownCache = item);
            case GESTURE_CLOCKWISE: return item == null ? AppContextHolder.clockWiseCache : (AppContextHolder.clockWiseCache = item);
            case GESTURE_COUNTER_CLOCKWISE: return item == null ? AppContextHolder.counterClockWiseCache : (AppContextHolder.counterClockWiseCache = item);
            default: return item == null ? AppContextHolder.homeButtonCache : (AppContextHolder.homeButtonCache = item);
        }
    }

    /** Runs the behaviour whose label the gesture picker stored: a desktop page, or a behaviour chooser target. */
    void runBehavior(String label) {
        // Labels are compared with strings in the current language, so a label stored in another
        // language matches nothing. Page labels are tried first, and a match with
        // PageSelectActivity.PAGES[i] snaps to page i.
        for (int i = 0; i < PageSelectActivity.PAGES.length; i++) {
            if (getString(PageSelectActivity.PAGES[i]).equals(label)) {
                mWorkspace.snapToPage(i);
                return;
            }
        }
        for (int i = 0; i < BEHAVIOR_LABELS.length; i++) {
            if (getString(BEHAVIOR_LABELS[i]).equals(label)) {
                // The class name is the app's package plus the table entry. For index 8 that is
                // the package followed by .preferences.SettingsActivity.
                ComponentName component = new ComponentName(this, getPackageName() + "." + BEHAVIOR_CLASSES[i]);
                // Components that AppUtils.isInternalComponent accepts run in place; the others
                // start as activities.
                if (!runInternalComponent(component)) startActivitySafely(new Intent().setComponent(component), null);
                return;
            }
        }
    }

    /** Runs a launcher behaviour named by its activity (AppUtils.isInternalComponent); false for any other component. */
    boolean runInternalComponent(ComponentName component) {
        // All three checks must pass: a component exists, it is in this package, and AppUtils
        // lists its class. In any other case this returns false so the caller starts the component
        // normally.
        if (component == null || !getPackageName().equals(component.getPackageName())
                || !AppUtils.isInternalComponent(component.getClassName())) return false;
        // Only the simple name after the last dot decides the action. For example,
        // com.welrovan.GTlauncher2.activities.SearchActivity gives SearchActivity.
        String name = component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1);
        StatusBarManager statusBar = (StatusBarManager) getSystemService(Context.STATUS_BAR_SERVICE);
        if (name.equals("AppDrawerActivity")) {
            showAllApps(true);
        } else if (name.equals("ShowPreviewActivity")) {
            startActivityForResult(new Intent(this, PageSelectActivity.class), REQUEST_PICK_PAGE);
        } else if (name.equals("OpenOrCloseNotifyActivity") && !mHasFocus) {
            // The toggle collapses the panels when the launcher window lacks focus, and expands
            // the notifications when it has focus.
            statusBar.collapsePanels();
        } else if (name.equals("OpenOrCloseNotifyActivity") || name.equals("OpenNotifyActivity")) {
            statusBar.expandNotificationsPanel();
        } else if (name.equals("DefaultScreenActivity")) {
            showWorkspace(true);
            mWorkspace.snapToPage(AppSettings.getDefaultScreen(this));
        } else if (name.equals("ChangeTrayActivity")) {
            // Cycles the dock to its next page and wraps around: with 3 pages, page 2 goes to 0.
            mHotseat.snapToPage((mHotseat.getCurrentPage() + 1) % mHotseat.getPageCount());
        } else if (name.equals("SearchActivity")) {
            startActivitySafely(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), null);
        } else {
            // Any internal name not matched above ends here and starts the web voice search.
            startActivitySafely(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), null);
        }
        // Returns true even when the started activity was missing, because startActivitySafely
        // only shows a toast.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    /** The home button, while the launcher is in front, runs what the gesture settings bind to it. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A MAIN intent counts as a home press only when the launcher's window already has focus.
        // Otherwise no gesture runs.
        if (mHasFocus && Intent.ACTION_MAIN.equals(intent.getAction())) runGesture(GESTURE_HOME_BUTTON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Widget results are handled first, even with null data, because a cancelled bind or
        // configure must still free its id.
        if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CONFIGURE_APPWIDGET) {
            // A widget result with nothing pending is ignored.
            if (mPendingWidget == null) return;
            if (resultCode != RESULT_OK) {
                new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", mPendingWidget.appWidgetId).start();
                mPendingWidget = null;
            } else if (requestCode == REQUEST_BIND_APPWIDGET) {
                configureOrPlaceWidget();
            } else {
                placeWidget();
            }
            return;
        }
        // Every other request needs RESULT_OK and a data intent.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_PICK_PAGE) {
            runBehavior(data.getStringExtra("changeData"));
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            addShortcutToCurrentPage(data);
        } else if (requestCode == 121) {
            FolderInfo folder = sFolders.get(data.getLongExtra("folderId", -1));
            if (folder == null) return;
            folder.title = data.getStringExtra("foldername");
            LauncherModel.updateItemInDatabase(this, folder);
            // The title is saved before the contents are updated. The icon is refreshed only when
            // it is on a desktop or dock page.
            updateFolderContents(folder, data.getStringArrayExtra("packages"), data.getStringArrayExtra("classes"),
                    data.getLongArrayExtra("alreadyGTShortcutIds"));
            View icon = findItemView(folder);
            if (icon != null) ((FolderIcon) icon).refresh();
        } else if (requestCode == REQUEST_ADD_APPS) {
            // Uses the page saved when the picker opened, not the page shown now.
            addApps(mAddAppsScreen, data.getStringArrayExtra("packages"), data.getStringArrayExtra("classes"),
                    data.getBooleanExtra("makeFolder", false));
        }
    }

    /**
     * Puts the shortcut that a shortcut provider returned in the first free cell of the current page:
     * its EXTRA_SHORTCUT_INTENT, or the component it names (a behaviour chooser's result).
     */
    void addShortcutToCurrentPage(Intent data) {
        int[] cell = new int[2];
        // A full page drops the result silently, without a toast.
        if (!((CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage())).findVacantCell(cell, 1, 1)) return;
        if (data.hasExtra(Intent.EXTRA_SHORTCUT_INTENT)) {
            // the model shows the saved shortcut in the running launcher
            LauncherModel.addShortcut(this, data, mWorkspace.getCurrentPage(), cell[0], cell[1]);
        } else {
            // A component that getShortcutInfo can't resolve adds nothing.
            ShortcutInfo info = LauncherModel.getShortcutInfo(getPackageManager(), new Intent().setComponent(data.getComponent()), this);
            if (info == null) return;
            LauncherModel.addItemToDatabase(this, info, -100L, mWorkspace.getCurrentPage(), cell[0], cell[1], false);
            // In this branch the launcher saves and shows the shortcut itself; in the
            // EXTRA_SHORTCUT_INTENT branch the model does.
            bindShortcut(info);
        }
    }
}
