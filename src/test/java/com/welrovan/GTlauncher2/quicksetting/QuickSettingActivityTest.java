/*
 * Tests the quick-settings panel. Its grid lists rows of the quicksetting_list table in
 * quicksetting.db: seven seeded settings, then any apps and shortcuts that were added, and always
 * an add cell last. Clicking a setting toggles it and redraws the cell. Clicking an app or
 * shortcut starts it, and clicking the add cell opens the picker and closes the panel. A long
 * press deletes an entry after a confirm dialog. Rows are inserted before open(), so the panel
 * lists them when it is created.
 */
package com.welrovan.GTlauncher2.quicksetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Started by the component that the quick-settings behaviour hands to the launcher. */
	private QuickSettingActivity open() {
		Intent intent = new Intent().setClassName("com.welrovan.GTlauncher2",
				"com.welrovan.GTlauncher2.quicksetting.QuickSettingActivity");
		// setup() runs the first life cycle, so the grid is filled when this returns.
		return Robolectric.buildActivity(QuickSettingActivity.class, intent).setup().get();
	}

	private View click(QuickSettingActivity panel, int position) {
		GridView grid = panel.quickSettingGrid;
		// The cell is taken from the adapter rather than the laid-out grid. The click handler
		// receives this view, so the changes it makes can be checked on the returned cell.
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
		return cell;
	}

	private void insert(ContentValues values) {
		// Uses the same database name as the panel, so rows inserted here appear in its grid.
		SQLiteDatabase db = new DatabaseHelper(context, "quicksetting.db", (byte) 0).getWritableDatabase();
		db.insert("quicksetting_list", null, values);
		db.close();
	}

	@Test
	public void settingCellTogglesWifiAndShowsTheNewState() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts on, so the click is expected to turn it off.
		wifi.setWifiEnabled(true);
		QuickSettingActivity panel = open();
		// Seeded entries 0..6, Wi-Fi is index 3; then the add cell.
		assertEquals(8, panel.quickSettingItems.size());
		View cell = click(panel, 3);
		assertFalse(wifi.isWifiEnabled());
		ImageView icon = (ImageView) cell.findViewById(R.id.imageViewGR6);
		// The icon must follow the new state. This id is the one QuickSettingIcons.getIconResource
		// gives for gt_qs_wifi in state 0.
		assertEquals(0x7f020051, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Wi-Fi off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appShortcutAndAddCellsStartTheirScreens() {
		ContentValues app = new ContentValues();
		app.put("packagename", "com.example.app");
		// imagetype 2 marks an app, opened through its package's launcher activity. imagetype 3
		// marks a shortcut whose stored intent URI is started.
		app.put("imagetype", 2);
		insert(app);
		ContentValues page = new ContentValues();
		page.put("packagename", "com.example.maker");
		page.put("name", "Page");
		page.put("imagetype", 3);
		page.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")).toUri(0));
		insert(page);
		// Copies the shortcut row and replaces its intent with a privileged call.
		ContentValues call = new ContentValues(page);
		call.put("intent", new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:123")).toUri(0));
		insert(call);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.app";
		launcher.activityInfo.name = "com.example.app.Main";
		// Registers the launcher activity that the app entry resolves to, through ACTION_MAIN,
		// CATEGORY_LAUNCHER and its package.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.app"), launcher);
		QuickSettingActivity panel = open();

		// The new rows follow the seven seeded ones, so they sit at 7, 8 and 9 in insert order,
		// and the add cell moves to 10.
		click(panel, 7);
		assertEquals("com.example.app", shadowOf(panel).getNextStartedActivity().getComponent().getPackageName());
		click(panel, 8);
		assertEquals("http://example.com", shadowOf(panel).getNextStartedActivity().getDataString());
		click(panel, 9);
		Intent dial = shadowOf(panel).getNextStartedActivity();
		// The stored CALL_PRIVILEGED action is started as ACTION_CALL with the same number.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:123", dial.getDataString());
		click(panel, 10);
		assertEquals(QuickSettingSelectActivity.class.getName(),
				shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
		// Opening the picker also finishes the panel.
		assertTrue(panel.isFinishing());
	}

	@Test
	public void shortcutWhoseAppIsGoneStartsNothing() {
		ContentValues gone = new ContentValues();
		gone.put("packagename", "com.example.gone");
		gone.put("name", "Gone");
		gone.put("imagetype", 3);
		gone.put("intent", new Intent().setClassName("com.example.gone", "com.example.gone.Main").toUri(0));
		insert(gone);
		// checkActivities makes starting an unresolved intent throw, as on a device without the
		// app. The panel is expected to start nothing and stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		QuickSettingActivity panel = open();
		click(panel, 7);
		assertNull(shadowOf(panel).getNextStartedActivity());
		assertFalse(panel.isFinishing());
	}

	@Test
	public void longPressDeletesTheEntryAfterAsking() {
		QuickSettingActivity panel = open();
		GridView grid = panel.quickSettingGrid;
		// The add cell is not offered for deletion.
		assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid,
				grid.getAdapter().getView(7, null, grid), 7, 7));
		// Position 0 is the first seeded entry, and its row has nameid 0, as the query below
		// checks.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Eight items less the deleted one leaves 7 in the panel. Seven table rows less one leaves
		// 6.
		assertEquals(7, panel.quickSettingItems.size());
		SQLiteDatabase db = new DatabaseHelper(context, "quicksetting.db", (byte) 0).getWritableDatabase();
		assertEquals(0, db.query("quicksetting_list", null, "nameid = 0", null, null, null, null).getCount());
		assertEquals(6, db.query("quicksetting_list", null, null, null, null, null, null).getCount());
		db.close();
	}
}
