package com.welrovan.GTlauncher2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.activities.AddAppActivity;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.menu.ItemMenu;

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
        setupItems();
        ((LauncherApplication) getApplication()).getModel().startLoader(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDrawerTabReceiver);
        mAppWidgetHost.stopListening();
        getContentResolver().unregisterContentObserver(mAppWidgetResetObserver);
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
                view = createFolderIcon((FolderInfo) item);
            } else if (item instanceof LauncherWidgetInfo) {
                view = createWidgetView((LauncherWidgetInfo) item);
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
        view.setOnLongClickListener(this);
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
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderIcon) v);
        } else if (tag instanceof LauncherWidgetInfo) {
            addAppWidget((LauncherWidgetInfo) tag);
        } else if (v == mAddAppsButton) {
            startAddApps();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() instanceof ItemInfo) return onItemLongClick(v);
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
        if (mOpenFolder != null) {
            closeFolder();
            return;
        }
        showWorkspace(true);
    }

    // ---- Items: the item menu, folders, adding apps, widgets, drag and drop ----

    static final int REQUEST_ADD_APPS = 122;
    static final int REQUEST_BIND_APPWIDGET = 123;
    static final int REQUEST_CONFIGURE_APPWIDGET = 124;
    static final int APPWIDGET_HOST_ID = 1024;

    AppWidgetHostCompat mAppWidgetHost;
    private AppWidgetResetObserver mAppWidgetResetObserver;
    private View mAddAppsButton;
    ItemMenu mItemMenu;
    private View mOpenFolder;
    private CellLayout mOpenFolderLayout;
    private LauncherWidgetInfo mPendingWidget;
    private int mAddAppsScreen;

    private void setupItems() {
        mAppWidgetHost = new AppWidgetHostCompat(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        mAppWidgetResetObserver = new AppWidgetResetObserver(this);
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
        if (info instanceof AppInfo) {
            mDragLayer.startDrag(v, info);
            mAppsCustomizeTabHost.setVisibility(View.INVISIBLE);
            mWorkspace.setVisibility(View.VISIBLE);
            return true;
        }
        if (info.container != -100L && info.container != -101L) return false;
        showItemMenu(v, info);
        mDragLayer.startDrag(v, info);
        v.setVisibility(View.INVISIBLE);
        mSearchDropTargetBar.showDeleteTarget(true);
        return true;
    }

    /** The menu of an item, with the buttons its kind allows. */
    private void showItemMenu(View v, ItemInfo info) {
        ItemMenu menu = new ItemMenu(this);
        menu.addButton(R.string.item_menu_delete, new DeleteItemClickListener(this, info, v, menu));
        if (info instanceof ShortcutInfo) {
            menu.addButton(R.string.item_menu_edit, new EditShortcutClickListener(this, info, menu));
            ComponentName component = ((ShortcutInfo) info).intent.getComponent();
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
        boolean fromDrawer = info instanceof AppInfo;
        boolean delete = !fromDrawer && moved && mDragLayer.isOver(mSearchDropTargetBar.mDeleteTarget, x, y);
        mSearchDropTargetBar.showDeleteTarget(false);
        source.setVisibility(View.VISIBLE);
        if (delete) {
            removeDroppedItem(source, info);
            return;
        }
        long container = mDragLayer.isOver(mHotseat, x, y) ? -101L : -100L;
        CellLayout layout = container == -101L ? mHotseat.getCurrentCellLayout() : (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] location = mDragLayer.getLocationIn(layout);
        int[] cell = new int[2];
        layout.pointToCell(x - location[0], y - location[1], info.spanX, info.spanY, cell);
        boolean placed = moved && mDragLayer.isOver(layout, x, y) && layout.isVacant(cell[0], cell[1], info.spanX, info.spanY, source);
        if (placed) {
            int screen = container == -101L ? mHotseat.getCellIndex(cell[0]) : mWorkspace.getCurrentPage();
            View view = source;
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
                info.container = container;
                info.screen = screen;
                info.cellX = cell[0];
                info.cellY = cell[1];
                LauncherModel.updateItemInDatabase(this, info);
            }
            mWorkspace.addInScreen(view, container, screen, cell[0], cell[1], info.spanX, info.spanY, false);
        }
        if (fromDrawer) mDragLayer.postDelayed(new SpringLoadedExitRunnable(this, placed), 300);
    }

    /** Deletes the dropped item (a folder with its contents) and takes its view away after it fades. */
    private void removeDroppedItem(View source, ItemInfo info) {
        if (info instanceof LauncherWidgetInfo) {
            new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", ((LauncherWidgetInfo) info).appWidgetId).start();
        }
        if (!(info instanceof FolderInfo)) LauncherModel.deleteItemFromDatabase(this, info);
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(new RemoveAfterAnimationListener(this, mWorkspace, source, true, this));
        source.startAnimation(animation);
    }

    /** Back from dragging a drawer app that was not placed: the drawer shows again. */
    void exitSpringLoadedDragMode() {
        mWorkspace.setVisibility(View.GONE);
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
    }

    void deleteViewFromWorkspace(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) parent.removeView(v);
    }

    /** The desktop or dock view of the item, or null. */
    View findItemView(ItemInfo info) {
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
        edit.setText(shortcut.title);
        new AlertDialog.Builder(this).setTitle(R.string.item_menu_edit).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), cn.getClassName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    void resizeWidget(ItemInfo item, View view) {
        mDragLayer.addResizeFrame(item, view, (CellLayout) view.getParent().getParent());
    }

    View createFolderIcon(FolderInfo folder) {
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
        closeFolder();
        FolderInfo info = (FolderInfo) icon.getTag();
        View folder = LayoutInflater.from(this).inflate(R.layout.user_folder, mDragLayer, false);
        folder.setTag(info);
        ((TextView) folder.findViewById(R.id.folder_name)).setText(info.title);
        CellLayout content = (CellLayout) folder.findViewById(R.id.folder_content);
        int columns = 4;
        content.setGridSize(columns, Math.max(1, (info.contents.size() + columns - 1) / columns));
        content.setCellDimensions(0, getResources().getDimensionPixelSize(R.dimen.folder_cell_height));
        for (int i = 0; i < info.contents.size(); i++) {
            content.addViewToCellLayout(createShortcut(R.layout.application, content, info.contents.get(i)), -1, i % columns, i / columns, 1, 1);
        }
        mDragLayer.addView(folder);
        mOpenFolder = folder;
        mOpenFolderLayout = (CellLayout) icon.getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        mOpenFolderLayout.setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        folder.setAlpha(0f);
        folder.animate().alpha(1f).setDuration(150);
    }

    /** Closes the open folder; the mark on its icon's cell goes when it has faded. */
    void closeFolder() {
        if (mOpenFolder == null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mOpenFolder, "alpha", 0f).setDuration(150);
        animator.addListener(new CellLayoutAnimEndListener(this, mOpenFolderLayout));
        animator.start();
        mDragLayer.postDelayed(new RemoveViewRunnable(this, mDragLayer, mOpenFolder), 150);
        mOpenFolder = null;
    }

    void removeFolder(FolderInfo folder) {
        sFolders.remove(folder.id);
        if (mOpenFolder != null && mOpenFolder.getTag() == folder) closeFolder();
    }

    static Intent appIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Keeps the folder's items whose app was chosen or whose id is kept, and adds the chosen apps
     * that it lacks; each change is saved.
     */
    void updateFolderContents(FolderInfo folder, String[] packages, String[] classes, long[] keptIds) {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        for (int i = 0; i < packages.length; i++) {
            chosen.add(new ComponentName(packages[i], classes[i]));
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        for (long id : keptIds) {
            ids.add(id);
        }
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            ComponentName component = item.intent == null ? null : item.intent.getComponent();
            if (component != null ? !chosen.remove(component) : !ids.contains(item.id)) {
                folder.remove(item);
                LauncherModel.deleteItemFromDatabase(this, item);
            }
        }
        for (ComponentName component : chosen) {
            ShortcutInfo item = LauncherModel.getShortcutInfo(getPackageManager(), appIntent(component), this);
            if (item == null) continue;
            LauncherModel.addItemToDatabase(this, item, folder.id, -1, -1, -1, false);
            folder.add(item);
        }
    }

    /** Opens AddAppActivity to pick apps for the shown desktop page, as many as it has vacant cells. */
    void startAddApps() {
        mAddAppsScreen = mWorkspace.getCurrentPage();
        Intent intent = new Intent(this, AddAppActivity.class);
        intent.putExtra("maxAppCount", ((CellLayout) mWorkspace.getChildAt(mAddAppsScreen)).getVacantCellCount());
        startActivityForResult(intent, REQUEST_ADD_APPS);
    }

    /** Places the apps in the page's vacant cells, or makes one folder of them in the first vacant cell. */
    void addApps(int screen, String[] packages, String[] classes, boolean makeFolder) {
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int[] cell = new int[2];
        FolderInfo folder = null;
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
                LauncherModel.addItemToDatabase(this, item, -100L, screen, cell[0], cell[1], false);
                mWorkspace.addInScreen(createShortcut(R.layout.application, null, item), -100L, screen, cell[0], cell[1], 1, 1, false);
            } else {
                Toast.makeText(this, R.string.currrent_screen_has_no_space, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        if (folder != null) ((FolderIcon) findItemView(folder)).refresh();
    }

    /** Binds a new widget id to the provider of the drawer's entry, then places the widget, after its configuration if it has one. */
    void addAppWidget(LauncherWidgetInfo entry) {
        mPendingWidget = new LauncherWidgetInfo(mAppWidgetHost.allocateAppWidgetId());
        mPendingWidget.providerInfo = entry.providerInfo;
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
        mPendingWidget = null;
        showWorkspace(true);
        int screen = mWorkspace.getCurrentPage();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int[] span = layout.spanForSize(widget.providerInfo.minWidth, widget.providerInfo.minHeight, 0, 0);
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, span[0], span[1])) {
            Toast.makeText(this, R.string.currrent_screen_has_no_space, Toast.LENGTH_SHORT).show();
            new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", widget.appWidgetId).start();
            return;
        }
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherModel.addItemToDatabase(this, widget, -100L, screen, cell[0], cell[1], false);
        mWorkspace.addInScreen(createWidgetView(widget), -100L, screen, cell[0], cell[1], span[0], span[1], false);
    }

    View createWidgetView(LauncherWidgetInfo widget) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
        View view = mAppWidgetHost.createView(this, widget.appWidgetId, info);
        view.setTag(widget);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CONFIGURE_APPWIDGET) {
            if (mPendingWidget == null) return;
            if (resultCode != RESULT_OK) {
                new AppWidgetIdDeleteThread(this, "deleteAppWidgetId", mPendingWidget.appWidgetId).start();
                mPendingWidget = null;
            } else if (requestCode == REQUEST_BIND_APPWIDGET) {
                configureOrPlaceWidget();
            } else {
                placeWidget();
            }
        } else if (requestCode == 121 && resultCode == RESULT_OK) {
            FolderInfo folder = sFolders.get(data.getLongExtra("folderId", -1));
            if (folder == null) return;
            folder.title = data.getStringExtra("foldername");
            LauncherModel.updateItemInDatabase(this, folder);
            updateFolderContents(folder, data.getStringArrayExtra("packages"), data.getStringArrayExtra("classes"),
                    data.getLongArrayExtra("alreadyGTShortcutIds"));
            View icon = findItemView(folder);
            if (icon != null) ((FolderIcon) icon).refresh();
        } else if (requestCode == REQUEST_ADD_APPS && resultCode == RESULT_OK) {
            addApps(mAddAppsScreen, data.getStringArrayExtra("packages"), data.getStringArrayExtra("classes"),
                    data.getBooleanExtra("makeFolder", false));
        }
    }
}
