/*
 * Lets the user pick a system setting, a launchable app or a shortcut to add to the quick-settings
 * screen, on three ViewPager pages switched by tabs and marked by a sliding indicator. Settings
 * and apps are written straight into the quicksetting_list table of quicksetting.db. Shortcuts
 * first run the chosen shortcut-creator activity and are written in onActivityResult with their
 * name, intent URI and PNG icon bytes. After a write the activity starts QuickSettingActivity and
 * finishes. The app page is filled by initAppGrid once appList is set, with AppListLoader running
 * on a thread started in onCreate.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.AppAdapter;
import com.welrovan.GTlauncher2.adapter.GridViewHolder;
import com.welrovan.GTlauncher2.adapter.PageAdapter;
import com.welrovan.GTlauncher2.adapter.QuickSettingAdapter;
import com.welrovan.GTlauncher2.adapter.ResolveInfoAdapter;
import com.welrovan.GTlauncher2.db.DatabaseHelper;
import com.welrovan.GTlauncher2.entity.AppEntry;
import com.welrovan.GTlauncher2.entity.AppEntry2;
import com.welrovan.GTlauncher2.entity.KeyValuePair;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickSettingSelectActivity extends Activity implements
		AdapterView.OnItemClickListener {
	ViewPager pager;
	List pageViews;
	int iconWidth;
	ImageView indicator;
	private TextView tabSettings, tabApps, tabShortcuts;
	private GridView settingsGrid, shortcutGrid;
	private QuickSettingAdapter settingsAdapter;
	private ResolveInfoAdapter shortcutAdapter;
	private List shortcutList;
	private Intent shortcutIntent;
	private String selectedLabel, selectedPackage, selectedClass;
	private int selectedSettingId;
	private GridViewHolder selectedHolder;
	Handler handler;
	ArrayList appList;
	AppAdapter appAdapter;
	GridView appGrid;
	/**
	 * Holds the eight fixed setting entries built in onCreate: indices 7 to 14, all type 1.
	 */
	private List settingItems = new ArrayList();
	private SQLiteDatabase database;
	/**
	 * One ContentValues is reused for every insert, so keys put by an earlier insert stay in it
	 * unless removed.
	 */
	private ContentValues values = new ContentValues();
	int indicatorOffset = 0;
	int pageOffset = 0;

	/**
	 * Reports pause and resume to the Umeng analytics agent.
	 */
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
	protected void onDestroy() {
		super.onDestroy();
		// The database opened in onCreate stays open for the activity's life and is closed here.
		database.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903128);
		// -----------修改activity上actionbar---------------
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			View view = getLayoutInflater().inflate(2130903042,
					null);
			// The custom view replaces the title, showing text 2131100022 and a return icon;
			// without an action bar this is skipped.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(view);
			TextView actionSettings = (TextView) view
					.findViewById(R.id.launcher_name);
			actionSettings.setText(2131100022);
			ImageView imageview = (ImageView) view
					.findViewById(R.id.btn_return);
			imageview.setImageResource(2130837847);
		}
		database = new DatabaseHelper(this, "quicksetting.db", (byte) 0).getWritableDatabase();
		// Each index becomes a type 1 AppEntry2 shown on the settings page.
		int[] settings = { 7, 8, 9, 10, 11, 12, 13, 14 };
		for (int i = 0; i < settings.length; i++) {
			AppEntry2 setting = new AppEntry2();
			setting.setIndex(settings[i]);
			setting.setType(1);
			settingItems.add(setting);
		}
		/**
		 * 初始化动画,与横线
		 */
		initImageView();
		tabSettings = (TextView) findViewById(R.id.tab_settings);
		tabApps = (TextView) findViewById(R.id.tab_apps);
		tabShortcuts = (TextView) findViewById(R.id.tab_shortcuts);
		tabSettings.setOnClickListener(new TabClickListener(this, 0));
		tabApps.setOnClickListener(new TabClickListener(this, 1));
		tabShortcuts.setOnClickListener(new TabClickListener(this, 2));
		// pageViews must exist before the grid lookups below, which find the shortcut grid in page
		// 2 and the settings grid in page 0.
		InitPageView();

		// handler is assigned before the loader thread starts, so code on that thread never sees
		// it null.
		handler = new SelectActivityHandler(this);
		new Thread(new AppListLoader(this)).start();

		final PackageManager pm = getPackageManager();
		shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		// Activities that answer ACTION_CREATE_SHORTCUT make up the shortcut page.
		shortcutList = pm.queryIntentActivities(shortcutIntent, 0);
		shortcutGrid = (GridView) ((View) pageViews.get(2)).findViewById(R.id.gridShort);
		shortcutAdapter = new ResolveInfoAdapter(this, shortcutList);
		shortcutGrid.setAdapter(shortcutAdapter);
		shortcutGrid.setOnItemClickListener(this);

		/**
		 * 初始化系统设置项
		 */
		settingsGrid = (GridView) ((View) pageViews.get(0))
				.findViewById(R.id.gridSettings);
		settingsAdapter = new QuickSettingAdapter(this, settingItems);
		settingsGrid.setAdapter(settingsAdapter);
		settingsGrid.setOnItemClickListener(this);
	}

	// 应用列表加载完成后填充应用页
	static void initAppGrid(QuickSettingSelectActivity activity) {
		// Does nothing until appList is set; the app grid lives in page 1.
		if (activity.appList != null) {
			activity.appGrid = (GridView) ((View) activity.pageViews.get(1))
					.findViewById(R.id.gridApps);
			activity.appAdapter = new AppAdapter(activity, activity.appList);
			activity.appGrid.setAdapter(activity.appAdapter);
			activity.appGrid.setOnItemClickListener(activity);
		}
	}

	private void InitPageView()

	{
		pager = (ViewPager) findViewById(R.id.pageview);
		pageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		// Page order is fixed as settings, apps, shortcuts, the same order in which the tab
		// listeners above are built with 0, 1 and 2.
		pageViews.add(inflater.inflate(2130903121, null));
		pageViews.add(inflater.inflate(2130903120, null));
		pageViews.add(inflater.inflate(2130903123, null));
		PageAdapter pagerAdapter = new PageAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initImageView() {

		indicator = (ImageView) findViewById(R.id.quicksetting_indicator);

		iconWidth = BitmapFactory.decodeResource(this.getResources(),
				2130837504).getWidth();
		// 获取分辨率宽度 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 依照三个menu显示，标签横线居中
		indicatorOffset = (dm.widthPixels / 3 - iconWidth) / 2;

		// imgView装载动画效果的Matrix对象
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		indicator.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Builds one AppEntry per launcher activity, sorted by display label, so an app with two
	 * launcher activities appears twice.
	 */
	final ArrayList loadLaunchableApps() {
		final ArrayList myapps = new ArrayList();
		List resolveList;
		PackageManager pm = this.getPackageManager();
		Intent intent = new Intent(android.content.Intent.ACTION_MAIN, null);
		intent.addCategory("android.intent.category.LAUNCHER");
		resolveList = pm.queryIntentActivities(intent, 0);
		Collections.sort(resolveList, new ResolveInfo.DisplayNameComparator(pm));
		for (int i = 0; i < resolveList.size(); i++) {
			AppEntry appEntry = new AppEntry();
			appEntry.setLabel(((ResolveInfo) resolveList.get(i)).loadLabel(pm)
					.toString());
			appEntry
					.setPackageName(((ResolveInfo) resolveList.get(i)).activityInfo.packageName);
			appEntry.setSelected(false);

			appEntry.setResolveInfo((ResolveInfo) resolveList.get(i));
			try {
				// If the package is not found, the entry
				// is still added without package info.
				appEntry.setPackageInfo(pm.getPackageInfo(
						((ResolveInfo) resolveList.get(i)).activityInfo.packageName, PackageManager.GET_ACTIVITIES));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			myapps.add(appEntry);
		}
		return myapps;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Only the fields that match the tag's type are updated; the rest keep their values from
		// any earlier click.
		selectedHolder = (GridViewHolder) v.getTag();
		Object appOrSetting = selectedHolder.label.getTag();
		if (appOrSetting instanceof KeyValuePair) {
			selectedLabel = ((TextView) selectedHolder.label).getText()
					.toString();
			KeyValuePair shortcutValues = (KeyValuePair) appOrSetting;
			selectedPackage = shortcutValues.getKey();
			selectedClass = shortcutValues.getValue();
		} else if (appOrSetting instanceof AppEntry) {
			AppEntry appEntry = (AppEntry) appOrSetting;
			selectedLabel = appEntry.getLabel();
			selectedPackage = appEntry.getPackageName();
			// An app entry's class is the name of its resolved launcher activity.
			selectedClass = appEntry.getInfo().activityInfo.name;
		} else if (appOrSetting instanceof AppEntry2) {
			AppEntry2 setting = (AppEntry2) appOrSetting;
			selectedSettingId = setting.getIndex();
		}
		int settingId = selectedSettingId;
		// The listed resource ids are turned into indices 7 to 14; any other value, such as index
		// 7 from settingItems, matches no case and passes through unchanged.
		switch (settingId) {
		case 2131100032:
			settingId = 7;
			break;
		case 2131100033:
			settingId = 8;
			break;
		case 2131100034:
			settingId = 9;
			break;
		case 2131100035:
			settingId = 10;
			break;
		case 2131100036:
			settingId = 11;
			break;
		case 2131100038:
			settingId = 12;
			break;
		case 2131100039:
			settingId = 13;
			break;
		case 2131100055:
			settingId = 14;
			break;
		}
		// The tapped grid decides the row. Settings store nameid with imagetype 1, and apps store
		// packagename with imagetype 2; both then reopen QuickSettingActivity and close this
		// screen. Shortcuts instead start the chosen creator activity with request code 1.
		if (parent.getId() == R.id.gridSettings) {
			values.put("nameid", settingId);
			values.put("imagetype", 1);
			database.insert("quicksetting_list", null, values);
			startActivity(new Intent(QuickSettingSelectActivity.this,
					QuickSettingActivity.class));
			QuickSettingSelectActivity.this.finish();
		} else if (parent.getId() == R.id.gridApps) {
			values.put("packagename", selectedPackage);
			values.put("imagetype", 2);
			database.insert("quicksetting_list", null, values);
			startActivity(new Intent(QuickSettingSelectActivity.this,
					QuickSettingActivity.class));
			QuickSettingSelectActivity.this.finish();
		} else if (parent.getId() == R.id.gridShort) {
			Intent i = new Intent();
			i.setComponent(new ComponentName(selectedPackage, selectedClass));
			i.setAction(Intent.ACTION_CREATE_SHORTCUT);
			startActivityForResult(i, 1);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result skips the insert and falls through to reopen
		// QuickSettingActivity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Intent i = (Intent) data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				Bitmap icon = (Bitmap) data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				ByteArrayOutputStream osIcon = new ByteArrayOutputStream();
				// 当数据库不默认存icon也就是如果icon不存在时，存应用的icon进去吧
				try {
					Drawable drawable;
					PackageManager pm = getPackageManager();
					// The app's own icon is encoded whenever it is a BitmapDrawable, but it is
					// stored only when the shortcut gives no icon; with neither icon, an empty
					// array is stored.
					drawable = pm.getApplicationIcon(selectedPackage);
					if (drawable instanceof BitmapDrawable)
						((BitmapDrawable) drawable).getBitmap().compress(
								Bitmap.CompressFormat.PNG, 100, osIcon);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (icon != null)
					icon.compress(Bitmap.CompressFormat.PNG, 100, os);
				if (icon != null) {
					values.put("shortcuticon", os.toByteArray());
				} else {
					values.put("shortcuticon", osIcon.toByteArray());
				}
				// A result that lacks the intent or the name stores nothing, drops the icon bytes
				// from values and returns, leaving this screen open.
				if (i != null && name != null) {
					String intentString = "";
					if (i != null && name != null)
						intentString = i.toUri(0);
					values.put("name", name);
					values.put("packagename", selectedPackage);
					values.put("classname", selectedClass);
					values.put("imagetype", 3);
					// The shortcut's target intent is saved as its toUri(0) string.
					values.put("intent", intentString);
					database.insert("quicksetting_list", null, values);
				} else {
					values.remove("shortcuticon");
					return;
				}
				break;
			default:
				break;
			}
		}
		startActivity(new Intent(QuickSettingSelectActivity.this,
				QuickSettingActivity.class));
		QuickSettingSelectActivity.this.finish();
	}
	/**
	 * Tells the Google Analytics EasyTracker when the activity starts and stops.
	 */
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
