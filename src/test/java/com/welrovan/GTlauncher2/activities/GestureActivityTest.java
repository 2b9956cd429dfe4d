/*
 * Drives the gesture settings screen in two ways. One test seeds AppSettings before creation and
 * checks each row's summary text. The other clicks every row in turn, feeds back a picker result
 * and checks both the stored value and the refreshed summary. Rows are matched to KEYS by
 * position, and every summary is read through findPreference.
 */
package com.welrovan.GTlauncher2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.welrovan.GTlauncher2.PackageLauncherAction;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {
	/**
	 * Stored-setting prefixes in the same order as the screen's rows: row i writes KEYS[i] +
	 * "_behavior", so adding or moving a row means editing this array to match.
	 */
	static final String[] KEYS = { "key_pinchin", "key_pinchout", "key_ssup", "key_ssdowm", "key_dclick", "key_dsup",
			"key_dsdown", "key_cw", "key_ccw", "home_button" };

	private GestureActivity start() {
		return Robolectric.buildActivity(GestureActivity.class).setup().get();
	}

	private String summary(GestureActivity activity, String key) {
		CharSequence s = activity.findPreference(key).getSummary();
		// Null when the preference has no summary, so a row that shows only its title reads as
		// null.
		return s == null ? null : s.toString();
	}

	@Test
	public void rowsShowTheBoundAppShortcutOrBehaviour() throws Exception {
		// A bare, unstarted activity, used only as a Context for installing the package and
		// writing the settings before GestureActivity is created.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.camera";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Camera";
		shadowOf(context.getPackageManager()).installPackage(info);
		AppSettings.setPinchinApp(context, "com.example.camera");
		// Points at a package that was never installed, so the row has no label to show for it.
		AppSettings.setPinchoutApp(context, "com.example.removed");
		Intent created = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call home");
		// The shortcut and its name are both stored as intent URIs; the row's text comes from
		// EXTRA_SHORTCUT_NAME inside the second one.
		AppSettings.setSsupShortcut(context, new Intent(Intent.ACTION_CALL).toUri(0));
		AppSettings.setSsupShortcutName(context, created.toUri(0));
		AppSettings.setDclickBehavior(context, "Page 3");

		GestureActivity activity = start();

		assertEquals("Camera", summary(activity, "gt_pref_title_pinch_in"));
		assertNull("a removed app leaves the row's own label", summary(activity, "gt_pref_title_pinch_out"));
		assertEquals("Call home", summary(activity, "gt_pref_title_single_sildup"));
		assertEquals("Page 3", summary(activity, "gt_pref_title_double_click"));
		// Rows with nothing stored show their default texts.
		assertEquals("Open notifications", summary(activity, "gt_pref_title_single_sildown"));
		assertEquals("None", summary(activity, "gt_pref_title_home_button"));
	}

	@Test
	public void eachRowPicksForItsOwnGesture() {
		GestureActivity activity = start();
		ListView list = activity.getListView();
		ShadowActivity shadow = shadowOf(activity);
		SharedPreferences prefs = activity.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0);
		// Set to any non-null value so that the final assertion shows that saving the choices
		// clears it.
		AppContextHolder.pinchInCache = new PackageLauncherAction("x");
		for (int row = 0; row < KEYS.length; row++) {
			// Position and id are both row, and the activity must start the picker with a
			// requestCode equal to that position.
			list.performItemClick(null, row, row);
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			assertEquals(GestureSelectActivity.class.getName(), started.intent.getComponent().getClassName());
			assertEquals(row, started.requestCode);
			// The picker's reply carries the choice in "changeData"; the values "Page 0" to "Page
			// 9" keep every row's value distinct.
			shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("changeData", "Page " + row));
			assertEquals("Page " + row, prefs.getString(KEYS[row] + "_behavior", null));
			assertEquals("Page " + row, summary(activity, (String) activity.getPreferenceScreen().getPreference(row).getKey()));
		}
		assertNull(AppContextHolder.pinchInCache);
		// A newly created screen must read row 9's value back from storage, not from the previous
		// instance.
		assertEquals("Page 9", summary(start(), "gt_pref_title_home_button"));
	}
}
