package com.welrovan.GTlauncher2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.SearchManager;
import android.app.StatusBarManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.activities.PageSelectActivity;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.launch.LaunchableItem;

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
    public static HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();
    private static int sScreen;

    DragLayer mDragLayer;
    Workspace mWorkspace;
    SearchDropTargetBar mSearchDropTargetBar;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    private Hotseat mHotseat;
    private View mAllAppsButton;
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

        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"add_drawer_tab", "update_drawer_tab", "update_drawer_tablist", "delete_drawer_tab",
                "add_drawer_folder", "update_drawer_folder", "delete_drawer_folder", "hide_drawer_app", "hide_appflood_icon"}) {
            filter.addAction(action);
        }
        mDrawerTabReceiver = new DrawerTabReceiver(this, (byte) 0);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mDrawerTabReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mDrawerTabReceiver, filter);
        }
        ((LauncherApplication) getApplication()).getModel().startLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory meter takes a reading when the home screen comes to the front.
        sendBroadcast(new Intent("gttask_sendtomonitor").setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDrawerTabReceiver);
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
        sFolders.clear();
        drawerFolderList.clear();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                sFolders.put(item.id, (FolderInfo) item);
                if (item.container == -102L) drawerFolderList.add(item);
            }
            if (item.container != -100L && item.container != -101L) continue;
            View view;
            if (item instanceof FolderInfo) {
                view = LayoutInflater.from(this).inflate(R.layout.folder_icon, null, false);
                view.setTag(item);
                ((FolderIcon) view).refresh();
                view.setOnClickListener(this);
            } else {
                view = createShortcut(R.layout.application, null, (ShortcutInfo) item);
            }
            mWorkspace.addInScreen(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
        }
    }

    /** Gives the drawer the apps, less the hidden ones, and makes its tabs. */
    void bindAllApps(ArrayList<AppInfo> apps, ArrayList<HideAppItem> hidden) {
        mAppsCustomizeContent.hiddenApps.clear();
        mAppsCustomizeContent.hiddenApps.addAll(hidden);
        new AppFloodStoreLoader(this, apps).run();
        mAppsCustomizeTabHost.refreshTabs();
    }

    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(layoutResId, parent, false);
        view.applyFromItem(info.iconBitmap, info.title, info);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v == mAllAppsButton) {
            showAllApps(true);
        } else if (tag instanceof ShortcutInfo) {
            if (!runInternalComponent(((ShortcutInfo) tag).intent.getComponent()))
            startActivitySafely(((ShortcutInfo) tag).intent, tag);
        } else if (tag instanceof AppInfo && Intent.ACTION_CREATE_SHORTCUT.equals(((AppInfo) tag).intent.getAction())) {
            showWorkspace(true);
            startActivityForResult(((AppInfo) tag).intent, REQUEST_CREATE_SHORTCUT);
        } else if (tag instanceof AppInfo) {
            startActivitySafely(((AppInfo) tag).intent, tag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    void onTouchDownAllAppsButton(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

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
        if (mAppsShowing) return;
        mAppsShowing = true;
        View toView = mAppsCustomizeTabHost;
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 300 : 0);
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
        mWorkspace.setVisibility(View.VISIBLE);
        mWorkspace.hideDockDivider(false);
        View fromView = mAppsCustomizeTabHost;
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
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
    }

    @Override
    public void onBackPressed() {
        showWorkspace(true);
    }
    // Gestures, in the order of the gesture settings' rows and request codes.
    static final int GESTURE_PINCH_IN = 0, GESTURE_PINCH_OUT = 1, GESTURE_SLIDE_UP = 2, GESTURE_SLIDE_DOWN = 3,
            GESTURE_DOUBLE_TAP = 4, GESTURE_TWO_SLIDE_UP = 5, GESTURE_TWO_SLIDE_DOWN = 6, GESTURE_CLOCKWISE = 7,
            GESTURE_COUNTER_CLOCKWISE = 8, GESTURE_HOME_BUTTON = 9;
    static final int REQUEST_CREATE_SHORTCUT = 1, REQUEST_PICK_PAGE = 2;
    /** The behaviour labels that the gesture picker stores, and the activity of each (GTBehaviorActivity's targets). */
    private static final int[] BEHAVIOR_LABELS = {R.string.allappicon_label, R.string.pageedit_label,
            R.string.open_or_close_notify_label, R.string.open_notify_label, R.string.defaultscreen_label,
            R.string.changetray_label, R.string.search_label, R.string.voicesearch_label, R.string.launchersetting_label,
            R.string.quicksetting, R.string.themechange_label, R.string.gesture_label};
    private static final String[] BEHAVIOR_CLASSES = {"activities.AppDrawerActivity", "activities.ShowPreviewActivity",
            "activities.OpenOrCloseNotifyActivity", "activities.OpenNotifyActivity", "activities.DefaultScreenActivity",
            "activities.ChangeTrayActivity", "activities.SearchActivity", "activities.VoiceSearchActivity",
            "preferences.SettingsActivity", "quicksetting.QuickSettingActivity", "activities.ThemeListActivity",
            "activities.GestureActivity"};
    private boolean mHasFocus;

    /** Runs what the gesture settings bind to the gesture: an app, a shortcut or a behaviour; false when nothing ran. */
    boolean runGesture(int gesture) {
        LaunchableItem cached = gestureCache(gesture, null);
        if (cached != null) {
            cached.launchPackage();
            return true;
        }
        String[] bound = gestureSettings(gesture);
        if (bound[1] != null) {
            gestureCache(gesture, cached = new PackageLauncherAction(bound[1]));
            cached.launchPackage();
            return true;
        }
        if (bound[2] != null) {
            try {
                return startActivitySafely(Intent.parseUri(bound[2], 0), null);
            } catch (java.net.URISyntaxException e) {
                return false;
            }
        }
        return runBehavior(bound[0]);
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
            default: return new String[]{AppSettings.getHomeButtonBehavior(this), AppSettings.getHomeButtonApp(this), AppSettings.getHomeButtonShortcut(this)};
        }
    }

    /** Reads the gesture's cached app action, or stores {@code item} there when it is not null. */
    private static LaunchableItem gestureCache(int g, LaunchableItem item) {
        switch (g) {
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
    boolean runBehavior(String label) {
        for (int i = 0; i < PageSelectActivity.PAGES.length; i++) {
            if (getString(PageSelectActivity.PAGES[i]).equals(label)) {
                mWorkspace.snapToPage(i);
                return true;
            }
        }
        for (int i = 0; i < BEHAVIOR_LABELS.length; i++) {
            if (getString(BEHAVIOR_LABELS[i]).equals(label)) {
                ComponentName component = new ComponentName(this, getPackageName() + "." + BEHAVIOR_CLASSES[i]);
                return runInternalComponent(component) || startActivitySafely(new Intent().setComponent(component), null);
            }
        }
        return false;
    }

    /** Runs a launcher behaviour named by its activity (AppUtils.isInternalComponent); false for any other component. */
    boolean runInternalComponent(ComponentName component) {
        if (component == null || !getPackageName().equals(component.getPackageName())
                || !AppUtils.isInternalComponent(component.getClassName())) return false;
        String name = component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1);
        StatusBarManager statusBar = (StatusBarManager) getSystemService(Context.STATUS_BAR_SERVICE);
        if (name.equals("AppDrawerActivity")) {
            showAllApps(true);
        } else if (name.equals("ShowPreviewActivity")) {
            startActivityForResult(new Intent(this, PageSelectActivity.class), REQUEST_PICK_PAGE);
        } else if (name.equals("OpenOrCloseNotifyActivity") && !mHasFocus) {
            statusBar.collapsePanels();
        } else if (name.equals("OpenOrCloseNotifyActivity") || name.equals("OpenNotifyActivity")) {
            statusBar.expandNotificationsPanel();
        } else if (name.equals("DefaultScreenActivity")) {
            showWorkspace(true);
            mWorkspace.snapToPage(AppSettings.getDefaultScreen(this));
        } else if (name.equals("ChangeTrayActivity")) {
            mHotseat.snapToPage((mHotseat.getCurrentPage() + 1) % mHotseat.getPageCount());
        } else if (name.equals("SearchActivity")) {
            startActivitySafely(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), null);
        } else {
            startActivitySafely(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), null);
        }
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
        if (mHasFocus && Intent.ACTION_MAIN.equals(intent.getAction())) runGesture(GESTURE_HOME_BUTTON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_PICK_PAGE) {
            runBehavior(data.getStringExtra("changeData"));
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            addShortcutToCurrentPage(data);
        }
    }

    /**
     * Puts the shortcut that a shortcut provider returned in the first free cell of the current page:
     * its EXTRA_SHORTCUT_INTENT, or the component it names (a behaviour chooser's result).
     */
    void addShortcutToCurrentPage(Intent data) {
        ViewGroup page = ((CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage())).getChildrenLayout();
        boolean[][] occupied = new boolean[LauncherModel.getCellCountX()][LauncherModel.getCellCountY()];
        for (int i = 0; i < page.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = page.getChildAt(i).getLayoutParams();
            if (lp instanceof CellLayout.LayoutParams) occupied[((CellLayout.LayoutParams) lp).cellX][((CellLayout.LayoutParams) lp).cellY] = true;
        }
        int[] cell = new int[2];
        if (!CellLayout.findVacantCell(cell, 1, 1, occupied.length, occupied[0].length, occupied)) return;
        ShortcutInfo info;
        if (data.hasExtra(Intent.EXTRA_SHORTCUT_INTENT)) {
            info = LauncherModel.addShortcut(this, data, mWorkspace.getCurrentPage(), cell[0], cell[1]);
        } else {
            info = LauncherModel.getShortcutInfo(getPackageManager(), new Intent().setComponent(data.getComponent()), this);
            if (info == null) return;
            LauncherModel.addItemToDatabase(this, info, -100L, mWorkspace.getCurrentPage(), cell[0], cell[1], false);
        }
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        added.add(info);
        bindItems(added);
    }
}
