/*
 * Lists the available themes and opens ThemeDetailsActivity for the tapped one, passing its
 * package name and title. Rows are AppModel entries in themes: two built-in defaults plus one per
 * ResolveInfo given to addPackageThemes. Each row is marked hidden, locked or pinned by comparing
 * its package name with the ThemeSelection fields. Loading starts on a background thread through
 * ThemeLoader, and showThemes attaches the adapter once rows exist; onResume marks them again
 * through addCurrentTheme. The search button opens a store URI taken from an online parameter.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.ThemeListAdapter;
import com.welrovan.GTlauncher2.database.ThemeSelection;
import com.welrovan.GTlauncher2.entity.AppModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ThemeListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Shared with ThemeLoader and the static helpers. List view positions match its indices
	 * because the adapter is built on this same list.
	 */
	List themes;

	Handler handler;
	ListView listView;
	ThemeListAdapter adapter;

	private View themeSearchButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.onEvent(this, "solo_theme_click");

		setContentView(R.layout.activity_theme_list);

		// Fetches the online parameters that the search button later reads as "themeUri".
		MobclickAgent.updateOnlineConfig(this);

		View action = getLayoutInflater().inflate(R.layout.action_bar_with_image_button, null);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(action);
		((TextView) action.findViewById(R.id.action_bar_title)).setText(R.string.menu_theme);
		((ImageView) action.findViewById(R.id.app)).setImageResource(R.drawable.theme_list_logo);

		listView = (ListView) findViewById(R.id.ThemeListView);
		listView.setOnItemClickListener(this);

		themeSearchButton = findViewById(R.id.theme_search_btn);

		themeSearchButton.setOnClickListener(this);

		handler = new ThemeListHandler(this);

		// The theme list is built off the main thread, and handler is already assigned before that
		// thread starts.
		Runnable runnable = new ThemeLoader(this);
		new Thread(runnable).start();
	}

	/**
	 * adapter stays null until showThemes finds at least one theme, so an empty or unfinished load
	 * skips the refresh.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Back from an applied theme's details: the rows show the parts now applied.
		if (adapter != null) {
			addCurrentTheme(this);
			adapter.notifyDataSetChanged();
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Adds the built-in GT entry; its package id "DefaulThemeGT" is the same string
	 * ThemeDetailsActivity checks. Each flag is true only when the matching ThemeSelection field
	 * is non-null and equal to that id.
	 */
	static void addDefaultThemeGt(ThemeListActivity activity) {
		AppModel themeModel = new AppModel();
		Resources res = activity.getResources();
		themeModel.setTitle(res.getString(R.string.default_theme_title_gt));
		themeModel.setPackageName("DefaulThemeGT");
		themeModel.setIcon(res.getDrawable(R.drawable.feature));

		if (ThemeSelection.hiddenTheme != null
				&& ThemeSelection.hiddenTheme.equals("DefaulThemeGT"))
			themeModel.setHidden(true);
		else
			themeModel.setHidden(false);

		if (ThemeSelection.lockedTheme != null
				&& ThemeSelection.lockedTheme.equals("DefaulThemeGT"))
			themeModel.setLocked(true);
		else
			themeModel.setLocked(false);

		if (ThemeSelection.pinnedTheme != null
				&& ThemeSelection.pinnedTheme.equals("DefaulThemeGT"))
			themeModel.setPinned(true);
		else
			themeModel.setPinned(false);

		activity.themes.add(themeModel);
	}

	/**
	 * Same as addDefaultThemeGt, for the "DefaultThemeJB" entry.
	 */
	static void addDefaultThemeJb(ThemeListActivity activity) {
		AppModel themeModel = new AppModel();
		Resources res = activity.getResources();
		themeModel.setTitle(res.getString(R.string.default_theme_title_jb));
		themeModel.setPackageName("DefaultThemeJB");
		themeModel.setIcon(res.getDrawable(R.drawable.feature_jb));

		if (ThemeSelection.hiddenTheme != null
				&& ThemeSelection.hiddenTheme.equals("DefaultThemeJB"))
			themeModel.setHidden(true);
		else
			themeModel.setHidden(false);

		if (ThemeSelection.lockedTheme != null
				&& ThemeSelection.lockedTheme.equals("DefaultThemeJB"))
			themeModel.setLocked(true);
		else
			themeModel.setLocked(false);

		if (ThemeSelection.pinnedTheme != null
				&& ThemeSelection.pinnedTheme.equals("DefaultThemeJB"))
			themeModel.setPinned(true);
		else
			themeModel.setPinned(false);

		activity.themes.add(themeModel);
	}

	/**
	 * The current theme: what the CURRENT_THEME_* settings say is applied. The rows already in the
	 * list get their marks set again from it.
	 */
	static void addCurrentTheme(ThemeListActivity activity) {
		// Reloads the saved selection first, so the comparisons use the values stored now rather
		// than those read at load time. s.equals on a null field gives false, so no separate null
		// check is needed.
		ThemeSelection.load(activity);
		for (Object o : activity.themes) {
			AppModel themeModel = (AppModel) o;
			String s = themeModel.getPackageName();
			themeModel.setHidden(s.equals(ThemeSelection.hiddenTheme));
			themeModel.setLocked(s.equals(ThemeSelection.lockedTheme));
			themeModel.setPinned(s.equals(ThemeSelection.pinnedTheme));
		}
	}

	/**
	 * Turns each ResolveInfo into a row: the package name from activityInfo, the title from its
	 * label, and an icon that falls back to default_theme if loading it throws. Rows are appended
	 * after whatever themes already holds.
	 */
	public final void addPackageThemes(List list, PackageManager packagemanager) {
		for (int i = 0; i < list.size(); i++) {
			String s = ((ResolveInfo) list.get(i)).activityInfo.packageName
					.toString();
			String s1 = ((ResolveInfo) list.get(i)).loadLabel(packagemanager)
					.toString();
			AppModel themeModel = new AppModel();
			themeModel.setTitle(s1);
			themeModel.setPackageName(s);
			Drawable drawable = null;

			try {
				drawable = ((ResolveInfo) list.get(i)).activityInfo
						.loadIcon(packagemanager);
			} catch (Exception e) {
				drawable = getResources().getDrawable(R.drawable.default_theme);
			}

			themeModel.setIcon(drawable);

			if (ThemeSelection.hiddenTheme != null
					&& ThemeSelection.hiddenTheme.equals(s))
				themeModel.setHidden(true);
			else
				themeModel.setHidden(false);

			if (ThemeSelection.lockedTheme != null
					&& ThemeSelection.lockedTheme.equals(s))
				themeModel.setLocked(true);
			else
				themeModel.setLocked(false);

			if (ThemeSelection.pinnedTheme != null
					&& ThemeSelection.pinnedTheme.equals(s))
				themeModel.setPinned(true);
			else
				themeModel.setPinned(false);

			themes.add(themeModel);
		}

	}

	static void showThemes(ThemeListActivity activity) {
		// With no themes, no adapter is set, the list view stays empty and adapter stays null.
		if (activity.themes.size() > 0) {
			activity.adapter = new ThemeListAdapter(activity, activity.themes);
			activity.listView.setAdapter(activity.adapter);
		}
	}

	/**
	 * Position i is used directly as an index into themes, the list the adapter was built from.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent();
		intent.setClass(this, ThemeDetailsActivity.class);
		intent.putExtra("com.welrovan.GTlauncher2.THEME_PACKAGE_NAME",
				((AppModel) themes.get(i)).getPackageName());
		intent.putExtra("com.welrovan.GTlauncher2.THEME_TITLE",
				((AppModel) themes.get(i)).getTitle());
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.theme_search_btn:
			try {
				// The target comes from the online "themeUri" parameter, and a null or empty value
				// falls back to a market search URI. Any other exception is caught and nothing
				// happens.
				String s_themeUri = MobclickAgent.getConfigParams(this,"themeUri");
				if (s_themeUri == null || s_themeUri.equals(""))
					s_themeUri = "market://search?q=Solo Theme";
				Log.i("LauncherLog", "themeUri:" + s_themeUri);

				Uri uri = Uri.parse(s_themeUri);
				startActivity((new Intent("android.intent.action.VIEW"))
						.setData(uri));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.market_penetration,
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}

			break;

		}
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
