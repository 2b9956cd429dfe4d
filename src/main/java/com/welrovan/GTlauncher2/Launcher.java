package com.welrovan.GTlauncher2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.StatusBarManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.activities.PageSelectActivity;
import com.welrovan.GTlauncher2.adapter.PageListAdapter;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.WorkspaceItem;
import com.welrovan.GTlauncher2.launch.LaunchableItem;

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
        AppUtils.isLauncherLocked = getSharedPreferences("isLauncherLock", MODE_PRIVATE).getBoolean("isLauncherLock", false);
        checkForLocaleChange();
        setupOptionsAndEvents();
        ((LauncherApplication) getApplication()).getModel().startLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory meter takes a reading when the home screen comes to the front.
        sendBroadcast(new Intent("gttask_sendtomonitor").setPackage(getPackageName()));
        resumeRunningAndScreenEdit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDrawerTabReceiver);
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
        Object tag = v.getTag();
        if (tag instanceof AppInfo && isAppFloodEntry(((AppInfo) tag).componentName)) {
            AppUtils.appFloodPackage = ((AppInfo) tag).componentName.getPackageName();
            AppUtils.appFloodClass = ((AppInfo) tag).componentName.getClassName();
            showDialog(8);
            return true;
        }
        // the edit paths below do not open while the desktop is locked
        if (isDesktopLocked()) return true;
        if (v instanceof CellLayout && v.getParent() == mWorkspace) {
            showDialog(1);
            return true;
        }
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

    // The options popup and desktop lock, the add chooser, the AppFlood hide dialog, installed
    // shortcuts, system events, the first-run hint, the locale check and screen edit.

    private static final String WORKSPACE_CLING_DISMISSED_KEY = "cling.workspace.dismissed";
    private static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";
    /** The last saved locale (label), mcc (kind) and mnc (code). */
    static ChoiceItem sLocaleConfiguration;

    PopupWindow popupWindow;
    Intent mAppMarketIntent;
    boolean mWaitingForResult;
    boolean mUserPresent = true;
    /** The item being added; container -1 while none is. */
    ItemInfo mPendingAddInfo = new ItemInfo();
    private boolean mVisible;
    private boolean mRunning;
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
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenStateReceiver = new ScreenStateReceiver(this);
        registerReceiver(mScreenStateReceiver, filter);
        mSystemDialogsReceiver = new SystemDialogsReceiver(this, (byte) 0);
        registerReceiver(mSystemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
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
        ObjectAnimator anim = ObjectAnimator.ofFloat(mWorkspaceCling, "alpha", 0f).setDuration(250);
        anim.addListener(new ClingDismissListener(this, mWorkspaceCling, WORKSPACE_CLING_DISMISSED_KEY));
        anim.start();
    }

    /** Counts the launcher as shown, and enters screen edit when the desktop settings asked for it. */
    private void resumeRunningAndScreenEdit() {
        mVisible = true;
        updateRunning();
        if (AppSettings.isDesktopScreenEdit(this)) {
            mDragLayer.post(new Runnable() {
                @Override
                public void run() {
                    startScreenEdit();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
        updateRunning();
    }

    /** The launcher runs while it shows and the user is present (not while the screen is off or locked). */
    void updateRunning() {
        mRunning = mVisible && mUserPresent;
    }

    public void closeSystemDialogs() {
        getWindow().closeAllPanels();
        if (popupWindow != null) popupWindow.dismiss();
        mWaitingForResult = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Shows the options list (MenuItemClickListener), or closes it when it shows. */
    void showOptionsPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        Intent market = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET);
        mAppMarketIntent = market.resolveActivity(getPackageManager()) != null ? market : null;
        String[] rows = {getString(R.string.menu_manage_apps), getString(R.string.menu_gt_setting), getString(R.string.menu_settings),
                getString(AppUtils.isLauncherLocked ? R.string.menu_unlock_desktop : R.string.menu_lock_desktop), getString(R.string.market)};
        ListView list = new ListView(this);
        list.setBackgroundColor(0xee202830);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new MenuItemClickListener(this));
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(mDragLayer, Gravity.BOTTOM, 0, 0);
    }

    /** While the desktop is locked, says so in a toast and returns true. */
    boolean isDesktopLocked() {
        if (AppUtils.isLauncherLocked) {
            Toast.makeText(this, R.string.gt_lock_launcher_toast, Toast.LENGTH_SHORT).show();
        }
        return AppUtils.isLauncherLocked;
    }

    private static boolean isAppFloodEntry(ComponentName component) {
        return component != null && (component.getClassName().equals("com.welrovan.GTlauncher2.desktopicon.AppFloodShop")
                || component.getClassName().equals("com.welrovan.GTlauncher2.desktopicon.AppFloodGuess"));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return new AppChooserDialogController(this, (byte) 0).createDialog();
            case 6:
                return new AlertDialog.Builder(this).setMessage(R.string.gt_lock_launcher_message)
                        .setPositiveButton(android.R.string.ok, new LauncherLockConfirmListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissDialogSixListener(this)).create();
            case 7:
                return new AlertDialog.Builder(this).setMessage(R.string.gt_unlock_launcher_message)
                        .setPositiveButton(android.R.string.ok, new DismissDialogSevenListener(this)).create();
            case 8:
                return new AlertDialog.Builder(this).setMessage(R.string.hide_appflood_message)
                        .setPositiveButton(android.R.string.ok, new HideAppFloodIconListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissDialogEightListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    void startWallpaper() {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivity(Intent.createChooser(pickWallpaper, getText(R.string.chooser_wallpaper)));
    }

    /** Shows a shortcut that was saved while the launcher runs (an install-shortcut broadcast). */
    void bindShortcut(ShortcutInfo info) {
        mWorkspace.addInScreen(createShortcut(R.layout.application, null, info), info.container, info.screen,
                info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    /**
     * Saves the locale, mcc and mnc when they differ from the saved ones; the first call reads the
     * saved ones (ConfigLoadTask) and checks again. The labels are read in the current language when
     * the launcher loads its items and apps.
     */
    void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            new ConfigLoadTask(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.locale.toString();
        if (!locale.equals(sLocaleConfiguration.label) || configuration.mcc != sLocaleConfiguration.kind
                || configuration.mnc != sLocaleConfiguration.code) {
            sLocaleConfiguration.label = locale;
            sLocaleConfiguration.kind = configuration.mcc;
            sLocaleConfiguration.code = configuration.mnc;
            new ConfigWriteThread(this, "WriteLocaleConfiguration", sLocaleConfiguration).start();
        }
    }

    static void readConfiguration(Context context, ChoiceItem configuration) {
        try (DataInputStream in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE))) {
            configuration.label = in.readUTF();
            configuration.kind = in.readInt();
            configuration.code = in.readInt();
        } catch (IOException e) {
            // nothing saved yet
        }
    }

    static void writeConfiguration(Context context, ChoiceItem configuration) {
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput(LOCALE_CONFIGURATION_FILE, MODE_PRIVATE))) {
            out.writeUTF(configuration.label);
            out.writeInt(configuration.kind);
            out.writeInt(configuration.code);
        } catch (IOException e) {
            context.getFileStreamPath(LOCALE_CONFIGURATION_FILE).delete();
        }
    }

    /** Shows the desktop pages as thumbnails; tapping one opens it and leaves screen edit. */
    void startScreenEdit() {
        if (mScreenEditList != null) return;
        ArrayList<WorkspaceItem> items = new ArrayList<WorkspaceItem>();
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            CellLayout page = (CellLayout) mWorkspace.getChildAt(i);
            Bitmap icon = Bitmap.createBitmap(Math.max(1, page.getWidth() / 3), Math.max(1, page.getHeight() / 3), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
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
        mScreenEditList.setOnItemClickListener(new AppListItemClickListener(this, adapter, items));
        mDragLayer.addView(mScreenEditList);
    }

    void stopScreenEdit() {
        AppSettings.setDesktopScreenEdit(this, false);
        mDragLayer.removeView(mScreenEditList);
        mScreenEditList = null;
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
        if (data.hasExtra(Intent.EXTRA_SHORTCUT_INTENT)) {
            // the model shows the saved shortcut in the running launcher
            LauncherModel.addShortcut(this, data, mWorkspace.getCurrentPage(), cell[0], cell[1]);
        } else {
            ShortcutInfo info = LauncherModel.getShortcutInfo(getPackageManager(), new Intent().setComponent(data.getComponent()), this);
            if (info == null) return;
            LauncherModel.addItemToDatabase(this, info, -100L, mWorkspace.getCurrentPage(), cell[0], cell[1], false);
            bindShortcut(info);
        }
    }
}
