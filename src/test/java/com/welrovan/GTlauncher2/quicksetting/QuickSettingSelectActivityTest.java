/*
 * Tests the picker that adds entries to the quick-settings panel. It has three pages, for
 * settings, apps and shortcut makers, chosen by tabs. Picking a setting or an app saves it and
 * starts the panel. Picking a shortcut maker first asks that app for a shortcut and saves the
 * result when it comes back. The first test then opens the panel and checks the three saved
 * entries in order. The second lays out the app grid with native graphics and checks label line
 * counts and row spacing.
 */
package com.welrovan.GTlauncher2.quicksetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry;
import com.welrovan.GTlauncher2.entity.AppEntry2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingSelectActivityTest {

	/**
	 * Installs a package with one activity that answers the given action, plus the category when
	 * it is not null, so the picker's app or shortcut page can find it.
	 */
	private void install(String pkg, String cls, String action, String category) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(pm).installPackage(info);
		ComponentName component = new ComponentName(pkg, cls);
		shadowOf(pm).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(action);
		if (category != null) filter.addCategory(category);
		shadowOf(pm).addIntentFilterForActivity(component, filter);
	}

	/** Opens the picker on a page by its tab, once the apps are loaded. */
	private QuickSettingSelectActivity open(int page) {
		QuickSettingSelectActivity picker = Robolectric.buildActivity(QuickSettingSelectActivity.class).setup().get();
		picker.findViewById(page == 0 ? R.id.tab_settings : page == 1 ? R.id.tab_apps : R.id.tab_shortcuts).performClick();
		assertEquals(page, picker.pager.getCurrentItem());
		// appGrid stays null until the apps are loaded. The loop idles the main looper and yields
		// to other threads up to 500 times, then returns even if appGrid is still null.
		for (int i = 0; i < 500 && picker.appGrid == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return picker;
	}

	/** Picks a page's cell: the first, or on the apps page the given package. */
	private QuickSettingSelectActivity pick(int page, int gridId, String pkg) {
		QuickSettingSelectActivity picker = open(page);
		int position = 0;
		// Walks appList to the row of the given package. With pkg null the position stays 0, and a
		// given package is expected to be listed.
		while (pkg != null && !pkg.equals(((AppEntry) picker.appList.get(position)).getPackageName())) {
			position++;
		}
		// Each page's grid is looked up inside that page's view from pageViews.
		GridView grid = (GridView) ((View) picker.pageViews.get(page)).findViewById(gridId);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return picker;
	}

	private void assertPanelStarted(QuickSettingSelectActivity picker) {
		assertEquals(QuickSettingActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void picksASettingAnAppAndAShortcutForThePanel() {
		install("com.example.app", "com.example.app.Main", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		install("com.example.maker", "com.example.maker.MakeShortcut", Intent.ACTION_CREATE_SHORTCUT, null);

		assertPanelStarted(pick(0, R.id.gridSettings, null));
		assertPanelStarted(pick(1, R.id.gridApps, "com.example.app"));
		QuickSettingSelectActivity picker = pick(2, R.id.gridShort, null);
		// The shortcut page starts the maker for a result, with ACTION_CREATE_SHORTCUT on the
		// maker's component.
		ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals("com.example.maker.MakeShortcut", request.intent.getComponent().getClassName());
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, request.intent.getAction());
		// Feeds back the name and intent that a maker returns, and the picker saves them as the
		// entry.
		Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Page")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")));
		shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertPanelStarted(picker);

		QuickSettingActivity panel = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
		List items = panel.quickSettingItems;
		// Seven seeded entries, plus the setting, the app and the shortcut, plus the add cell,
		// give 11.
		assertEquals(11, items.size());
		// The picked setting is stored by index. The first cell on the settings page is expected
		// to be index 7.
		assertEquals(7, ((AppEntry2) items.get(7)).getIndex());
		assertEquals("com.example.app", ((AppEntry2) items.get(8)).getPackageName());
		assertEquals("Page", ((AppEntry2) items.get(9)).getSummary());
		// The shortcut is saved with its name as the summary and type 3.
		assertEquals(3, ((AppEntry2) items.get(9)).getType());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void appNamesShowOnOneOrTwoLinesWithoutOverlap() {
		QuickSettingSelectActivity picker = open(1);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = picker.appGrid;
		// More than four children means there is at least a second row to compare.
		assertTrue(grid.getChildCount() > 4);
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertTrue(((TextView) grid.getChildAt(i).findViewById(R.id.textViewGR6)).getLineCount() <= 2);
			// The check treats the grid as four columns. Each cell's top must not lie above the
			// bottom of the cell four places earlier, which is the one directly above it.
			if (i >= 4) assertTrue(grid.getChildAt(i).getTop() >= grid.getChildAt(i - 4).getBottom());
		}
	}
}
