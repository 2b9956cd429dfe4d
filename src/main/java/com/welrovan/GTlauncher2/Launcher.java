package com.welrovan.GTlauncher2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.entity.HideAppItem;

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
            startActivitySafely(((ShortcutInfo) tag).intent, tag);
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
}
