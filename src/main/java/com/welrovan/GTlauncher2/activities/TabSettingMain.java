/*
 * Hosts the tab settings and folder settings pages in a ViewPager tied to action-bar tabs through
 * TabPagerAdapter. The starting page comes from the "whitchTab" extra, and a known intent action
 * overrides it.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

public class TabSettingMain extends Activity {

	ViewPager pager;
	TabPagerAdapter tabAdapter;
	int initialTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialTab = getIntent().getIntExtra("whitchTab", 0);
		String action = getIntent().getAction();

		// The action wins over the extra: "gtlauncher.drawer.tab" picks page 0 and
		// "gtlauncher.drawer.folder" picks page 1, matching the order in which the two tabs are
		// added below.
		if (action != null) {
			if (action.equals("gtlauncher.drawer.tab"))
				initialTab = 0;
			else if (action.equals("gtlauncher.drawer.folder"))
				initialTab = 1;

		}

		pager = new ViewPager(this);
		// A view built in code has no id, so one is given to the pager before it becomes the
		// content view.
		pager.setId(110);
		setContentView(pager);

		final ActionBar actionbar = getActionBar();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionbar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);

		tabAdapter = new TabPagerAdapter(this, pager);

		tabAdapter.addTab(
				actionbar.newTab().setText(R.string.tab_name_tab_setting),
				TabSettingPager.class);

		tabAdapter.addTab(
				actionbar.newTab().setText(R.string.tab_name_folder_setting),
				FolderSettingPager.class);

		// setCurrentItem runs after this, so the pager still ends on initialTab even when a saved
		// tab was restored.
		if (savedInstanceState != null)
			actionbar.setSelectedNavigationItem(savedInstanceState.getInt("tab",
					0));
		pager.setCurrentItem(initialTab);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
        EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
        EasyTracker.getInstance().activityStop(this);
	}


}
