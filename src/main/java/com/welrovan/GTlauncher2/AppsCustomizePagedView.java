/*
 * Builds the app drawer's contents and splits them into pages. setApps gathers the visible drawer
 * items and, for each tab, the apps listed in that tab's database table. showTab picks one of
 * these lists into items and copies it to filteredItems. syncPages then makes enough CellLayout
 * pages for filteredItems, and syncPageItems fills one page with icon views. Filters may replace
 * filteredItems, and refreshItems brings back the unfiltered list by showing the same tab again.
 */
package com.welrovan.GTlauncher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.util.ArrayList;

/**
 * The pages of the app drawer, each a grid of getDrawerColumns x getDrawerRows apps.
 */
public class AppsCustomizePagedView extends PagedView {
    /** The drawer's folders, then the apps that are not hidden. */
    public ArrayList drawerItems = new ArrayList();
    /** The apps of each tab, in the order of AppUtils.tabList. */
    public ArrayList<ArrayList> tabItems = new ArrayList<ArrayList>();
    /**
     * Matched by package and class name in isHidden. setApps reads this list only at the moment it
     * runs, so the list must be filled before that call.
     */
    public ArrayList<HideAppItem> hiddenApps = new ArrayList<HideAppItem>();
    /** The items of the shown tab. */
    public ArrayList items = new ArrayList();
    /** The shown items: those of the tab, or what a filter kept of them. */
    public ArrayList<ItemInfo> filteredItems = new ArrayList<ItemInfo>();

    private final Launcher mLauncher;
    /**
     * Both grid counts are read from the settings once, at construction, so a later change of
     * drawer size does not reach this view.
     */
    private final int mCountX;
    private final int mCountY;
    private int mCurrentTab;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mLauncher = (Launcher) context;
        mCountX = AppSettings.getDrawerColumns(context);
        mCountY = AppSettings.getDrawerRows(context);
        setDataIsReady();
    }

    /** Takes the apps of the drawer, leaving out the hidden ones, and the apps of each tab. */
    public void setApps(ArrayList apps) {
        // Folders go in first, so they take the first cells of page 0 before any app does.
        drawerItems.clear();
        drawerItems.addAll(Launcher.drawerFolderList);
        for (Object app : apps) {
            // Every element is cast to AppInfo, so the apps list may hold nothing else.
            if (!isHidden((AppInfo) app)) drawerItems.add(app);
        }
        tabItems.clear();
        SQLiteDatabase database = DatabaseManager.getDatabase(mLauncher);
        // One list is added per tab, and fixed tabs with negative ids get an empty one. This keeps
        // tabItems on the same indices as AppUtils.tabList.
        for (int i = 0; i < AppUtils.tabList.size(); i++) {
            int tabId = ((TabInfo) AppUtils.tabList.get(i)).getId();
            ArrayList tabApps = new ArrayList();
            if (tabId >= 0) {
                // Each user tab keeps its members in a table named gt followed by the tab id, so
                // tab 3 reads gt3. Column 0 is the package and column 1 is the class.
                Cursor c = database.rawQuery("select app_name, app_class from gt" + tabId, null);
                while (c.moveToNext()) {
                    // Rows are matched against drawerItems, not against apps, so a hidden app
                    // listed in a tab is dropped. A row with no match adds nothing, and the tab
                    // keeps the table's row order.
                    for (Object item : drawerItems) {
                        if (item instanceof AppInfo && ((AppInfo) item).componentName.getPackageName().equals(c.getString(0))
                                && ((AppInfo) item).componentName.getClassName().equals(c.getString(1))) {
                            tabApps.add(item);
                            break;
                        }
                    }
                }
                c.close();
            }
            tabItems.add(tabApps);
        }
    }

    /**
     * A linear scan, so setApps costs apps times hidden entries in comparisons.
     */
    boolean isHidden(AppInfo app) {
        for (HideAppItem hidden : hiddenApps) {
            if (hidden.getPackageName().equals(app.componentName.getPackageName())
                    && hidden.getClassName().equals(app.componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the items of tab {@code index}: the drawer for tab -1, the widget and shortcut providers for the widgets tab -2. */
    void showTab(int index) {
        // Stored as the tab index, not its id, so that refreshItems can show the same tab again.
        mCurrentTab = index;
        // An index past the end of tabList is treated as id -1, which is the drawer.
        int tabId = index < AppUtils.tabList.size() ? ((TabInfo) AppUtils.tabList.get(index)).getId() : -1;
        // Id -1 uses drawerItems itself and a user tab uses its list from tabItems. Any other id
        // gets an empty list, which id -2 then replaces.
        items = tabId == -1 ? drawerItems : tabId >= 0 && index < tabItems.size() ? tabItems.get(index) : new ArrayList();
        if (tabId == -2) {
            // The widgets tab builds a fresh list on every visit, so installed providers and
            // shortcut activities are queried each time. Widgets come first, then shortcut
            // providers.
            items = getWidgetItems();
            items.addAll(shortcutProviders());
        }
        // A copy, so filters can change filteredItems without touching the tab's own list or
        // drawerItems.
        filteredItems = new ArrayList<ItemInfo>(items);
        mCurrentPage = 0;
        invalidatePageData();
    }

    /** One entry for each installed widget provider. */
    ArrayList getWidgetItems() {
        ArrayList widgets = new ArrayList();
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(getContext()).getInstalledProviders()) {
            LauncherWidgetInfo widget = new LauncherWidgetInfo(-1);
            widget.providerInfo = provider;
            widgets.add(widget);
        }
        return widgets;
    }

    /** Shows the shown tab's items again, unfiltered. */
    public void refreshItems() {
        showTab(mCurrentTab);
    }

    @Override
    public void syncPages() {
        removeAllViews();
        // Pages round up, and there is always at least one. On a 4x5 grid, 41 items give (41 + 19)
        // / 20 = 3 pages, and 0 items give 1 page.
        int perPage = mCountX * mCountY;
        int pages = Math.max(1, (filteredItems.size() + perPage - 1) / perPage);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < pages; i++) {
            // Inflated without attaching, then sized to the drawer grid before it is added.
            CellLayout page = (CellLayout) inflater.inflate(R.layout.workspace_screen, this, false);
            page.setGridSize(mCountX, mCountY);
            addView(page);
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        CellLayout layout = (CellLayout) getChildAt(page);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int perPage = mCountX * mCountY;
        // Only this page's share of the list is placed. On a 4x5 grid, page 1 covers indices 20 to
        // 39, cut short at the end of the list.
        for (int i = page * perPage; i < Math.min(filteredItems.size(), (page + 1) * perPage); i++) {
            ItemInfo item = filteredItems.get(i);
            BubbleTextView view;
            // The cast to FolderIcon needs the root of folder_icon to be a FolderIcon.
            if (item instanceof FolderInfo) {
                view = (BubbleTextView) inflater.inflate(R.layout.folder_icon, layout, false);
                view.setTag(item);
                ((FolderIcon) view).refresh();
            } else if (item instanceof LauncherWidgetInfo) {
                view = (BubbleTextView) inflater.inflate(R.layout.application, layout, false);
                AppWidgetProviderInfo provider = ((LauncherWidgetInfo) item).providerInfo;
                Drawable icon;
                try {
                    // A widget shows its provider app's icon. If that package is not found, the
                    // default activity icon is used instead.
                    icon = getContext().getPackageManager().getApplicationIcon(provider.provider.getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    icon = getContext().getPackageManager().getDefaultActivityIcon();
                }
                view.applyFromItem(AppUtils.drawableToBitmap(icon), provider.label, item);
            } else {
                view = (BubbleTextView) inflater.inflate(R.layout.application, layout, false);
                // Any other item is taken as an AppInfo, so another type would throw
                // ClassCastException.
                view.applyFromItem(((AppInfo) item).iconBitmap, ((AppInfo) item).title, item);
            }
            // Launcher receives every click and long click on the drawer's icons.
            view.setOnClickListener(mLauncher);
            view.setOnLongClickListener(mLauncher);
            // Cells fill row by row: on a 4-column grid, page position 6 goes to column 2, row 1.
            int index = i - page * perPage;
            layout.addViewToCellLayout(view, -1, index % mCountX, index / mCountX, 1, 1);
        }
    }
    /** The widgets tab's items: the shortcut providers, which Launcher opens for a desktop shortcut. */
    private ArrayList<AppInfo> shortcutProviders() {
        PackageManager packageManager = getContext().getPackageManager();
        ArrayList<AppInfo> providers = new ArrayList<AppInfo>();
        // One entry for each activity that answers ACTION_CREATE_SHORTCUT. Its intent targets that
        // activity with the same action.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            AppInfo provider = new AppInfo();
            provider.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            provider.intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(provider.componentName);
            provider.title = info.loadLabel(packageManager);
            provider.iconBitmap = AppUtils.drawableToBitmap(info.loadIcon(packageManager));
            providers.add(provider);
        }
        return providers;
    }
}
