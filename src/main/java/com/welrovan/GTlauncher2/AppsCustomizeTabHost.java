/*
 * Hosts the drawer's tabs, which all share the single AppsCustomizePagedView as their content.
 * When the tab changes, that view is told to show the new tab's items by index. The filter buttons
 * hand a filter job to LauncherModel.sWorker, and the handler redraws the page view once a job is
 * done. The all button shows the tab unfiltered again. refreshTabs rebuilds the tabs from
 * AppUtils.tabList, and the static tabSpecs list is kept in that same order.
 */
package com.welrovan.GTlauncher2;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.util.ArrayList;

/**
 * The app drawer: one tab for each entry of AppUtils.tabList over one page view, and the filters
 * (all, new, user, recent apps) of the shown tab.
 */
public class AppsCustomizeTabHost extends TabHost implements WorkspaceAnimatable, TabHost.OnTabChangeListener,
        TabHost.TabContentFactory, View.OnClickListener {
    /** The tab specs, in the order of AppUtils.tabList. */
    public static ArrayList<TabHost.TabSpec> tabSpecs = new ArrayList<TabHost.TabSpec>();

    AppsCustomizePagedView pagedView;
    final PackageManager packageManager;
    final Context context;
    /** Shows the filtered items once a filter (what 1 new, 2 user, 3 recent) has made them. */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pagedView.invalidatePageData();
        }
    };

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // TabHost needs setup before any tab is added.
        setup();
        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        setOnTabChangedListener(this);
        findViewById(R.id.filter_all).setOnClickListener(this);
        findViewById(R.id.filter_new).setOnClickListener(this);
        findViewById(R.id.filter_user).setOnClickListener(this);
        findViewById(R.id.filter_recent).setOnClickListener(this);
    }

    public void addDrawerTab(String title, int tabId) {
        TextView indicator = (TextView) LayoutInflater.from(context).inflate(R.layout.tab_widget_indicator, getTabWidget(), false);
        indicator.setText(title);
        // The tab's tag is its id as text, but onTabChanged ignores the tag and uses the tab
        // index.
        TabHost.TabSpec spec = newTabSpec(String.valueOf(tabId)).setIndicator(indicator).setContent(this);
        // Added in the same order as addTab, so index i of tabSpecs is tab i.
        tabSpecs.add(spec);
        addTab(spec);
    }

    /** Makes the tabs again from AppUtils.tabList; the fixed tabs -1 and -2 are named apps and widgets. */
    public void refreshTabs() {
        clearAllTabs();
        tabSpecs.clear();
        for (int i = 0; i < AppUtils.tabList.size(); i++) {
            TabInfo tab = (TabInfo) AppUtils.tabList.get(i);
            // The fixed tabs' names are written into their TabInfo in the current language.
            if (tab.getId() == -1) tab.setName(context.getString(R.string.all_apps_button_label));
            if (tab.getId() == -2) tab.setName(context.getString(R.string.widgets_tab_label));
            addDrawerTab(tab.getName(), tab.getId());
        }
    }

    /** Shows the tab whose id in AppUtils.tabList is {@code tabId}. */
    private void selectTab(int tabId) {
        for (int i = 0; i < AppUtils.tabList.size(); i++) {
            // There is no break, so if two tabs share an id the last one is selected. An id that
            // is not in the list leaves the current tab as it is.
            if (((TabInfo) AppUtils.tabList.get(i)).getId() == tabId) setCurrentTab(i);
        }
    }

    void selectAppsTab() {
        selectTab(-1);
    }

    void selectWidgetsTab() {
        selectTab(-2);
    }

    /** Back to the apps tab, unfiltered, on its first page. */
    void reset() {
        selectAppsTab();
        // Called even when the tab did not change, because TabHost reports only real changes. This
        // way the items are always reloaded without a filter.
        pagedView.refreshItems();
    }

    @Override
    public View createTabContent(String tag) {
        // Every tab returns the same view.
        return pagedView;
    }

    @Override
    public void onTabChanged(String tabId) {
        pagedView.showTab(getCurrentTab());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filter_new) {
            // Filters run off the UI thread, on LauncherModel.sWorker.
            LauncherModel.sWorker.execute(new NewAppsFilter(this));
        } else if (id == R.id.filter_user) {
            LauncherModel.sWorker.execute(new UserAppsFilter(this));
        } else if (id == R.id.filter_recent) {
            LauncherModel.sWorker.execute(new RecentTasksFilter(this));
        } else {
            // filter_all, and any other view given this listener, shows the tab unfiltered.
            pagedView.refreshItems();
        }
    }

    @Override
    public void onTransitionEnd(Launcher launcher, Animator animation, boolean toWorkspace) {
        // the launcher draws the drawer in a layer only while it moves
        setLayerType(LAYER_TYPE_NONE, null);
    }
}
