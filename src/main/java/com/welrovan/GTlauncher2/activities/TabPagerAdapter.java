/*
 * Keeps an action bar's tabs and a ViewPager in step. Each added tab stores a TabInfo as its tag,
 * is appended to tabs and gets this object as its listener. Selecting a page selects the tab at
 * the same index, and selecting a tab looks up its tag in tabs and moves the pager there. Pages
 * are created on demand from each TabInfo's fragment class.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter
		implements ActionBar.TabListener, ViewPager.OnPageChangeListener {
	private final android.app.ActionBar actionBar;
	private final Context context;
	/**
	 * Index order here matches both the pager pages and the action bar tabs, because addTab
	 * appends to both.
	 */
	private final ArrayList tabs = new ArrayList();
	private final ViewPager viewPager;

	public TabPagerAdapter(Activity activity, ViewPager viewpager) {
		super(activity.getFragmentManager());
		context = activity;
		actionBar = activity.getActionBar();
		viewPager = viewpager;
		// Register as the pager's adapter and as its page change listener
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	public final void addTab(android.app.ActionBar.Tab tab, Class class1) {
		// The same TabInfo object becomes both the tag and the list entry, which lets
		// onTabSelected find it by reference.
		TabInfo tabinfo = new TabInfo(class1);
		tab.setTag(tabinfo);
		tab.setTabListener(this);
		tabs.add(tabinfo);
		actionBar.addTab(tab);
		// Tells the pager that the page count has grown.
		notifyDataSetChanged();
	}

	// Number of pages
	@Override
	public final int getCount() {
		return tabs.size();
	}

	// Fragment for the given page
	@Override
	public final Fragment getItem(int i) {
		TabInfo tabinfo = (TabInfo) tabs.get(i);
		// Fragment.instantiate builds the fragment from its class name and passes the arguments,
		// which are null for every TabInfo.
		return Fragment.instantiate(context, tabinfo.fragmentClass.getName(),
				tabinfo.arguments);
	}

	// Page scrolled
	@Override
	public final void onPageScrolled(int i, float f, int j) {
	}

	// Page selected: keep the action bar tab in step
	@Override
	public final void onPageSelected(int i) {
		actionBar.setSelectedNavigationItem(i);
	}

	// Scroll state changed
	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onTabSelected(android.app.ActionBar.Tab tab,
			FragmentTransaction fragmenttransaction) {
		// The search compares by identity, and an unknown tag leaves the pager where it is; with
		// tabs A, B and C, selecting C's tab moves the pager to page 2.
		Object obj = tab.getTag();
		int i = 0;
		do {
			if (i >= tabs.size()) {
				return;
			}
			if (tabs.get(i) == obj) {
				viewPager.setCurrentItem(i);
				return;
			}
			i++;
		} while (true);
	}

	@Override
	public final void onTabUnselected(android.app.ActionBar.Tab tab,
			FragmentTransaction fragmenttransaction) {
	}

	@Override
	public final void onTabReselected(android.app.ActionBar.Tab tab,
			FragmentTransaction fragmenttransaction) {
	}

	public final void b(View view, int i) {
	}

	public final Object a(View view, int i) {
		return null;
	}

}
