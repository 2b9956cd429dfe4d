/*
 * Runs the quick-settings panel: onResume rebuilds the grid from the quicksetting_list table every
 * time, with the add cell appended last. Taps go to QuickSettingItemClickListener, and
 * toggleSetting maps a tile's title back to its string resource. It then changes the matching
 * system setting and reads the state back to redraw the tile's icon. A long press on any cell but
 * the last asks whether to delete it, handing the pressed view to QuickSettingDeleteListener.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.GridViewHolder;
import com.welrovan.GTlauncher2.adapter.SettingsItemAdapter;
import com.welrovan.GTlauncher2.db.DatabaseHelper;
import com.welrovan.GTlauncher2.entity.AppEntry2;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The quick-settings panel: a grid of the entries stored in quicksetting_list, followed by the
 * add cell that opens QuickSettingSelectActivity. A long press on an entry deletes it after asking.
 */
public class QuickSettingActivity extends Activity implements
		AdapterView.OnItemLongClickListener {
	int clickCount;
	GridViewHolder selectedHolder;
	/**
	 * Raw list of AppEntry2, rebuilt on every resume in _id order.
	 */
	List quickSettingItems;
	GridView quickSettingGrid;
	/**
	 * Torch state kept by this panel itself, not read from the system; it starts off and is shared
	 * by every instance.
	 */
	private static boolean torchOn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicksetting_panel);
		quickSettingGrid = (GridView) findViewById(R.id.quickSettingGrid);
		quickSettingGrid.setOnItemClickListener(new QuickSettingItemClickListener(this));
		quickSettingGrid.setOnItemLongClickListener(this);
	}

	/**
	 * Reloads the entries, so states changed in the system's own screens show on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		quickSettingItems = new ArrayList();
		// A new helper is opened on every resume, and the database is closed again below once the
		// rows are read.
		SQLiteDatabase db = new DatabaseHelper(this, "quicksetting.db", (byte) 0).getWritableDatabase();
		Cursor cursor = db.query("quicksetting_list", null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			AppEntry2 entry = new AppEntry2();
			// Columns map onto AppEntry2 setters: imagetype to type, nameid to index, name to
			// summary and intent to subtitle.
			entry.setType(cursor.getInt(cursor.getColumnIndex("imagetype")));
			entry.setIndex(cursor.getInt(cursor.getColumnIndex("nameid")));
			entry.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
			entry.setSummary(cursor.getString(cursor.getColumnIndex("name")));
			entry.setSubtitle(cursor.getString(cursor.getColumnIndex("intent")));
			byte[] icon = cursor.getBlob(cursor.getColumnIndex("shortcuticon"));
			// An entry with no stored icon blob, or an empty one, is given no icon here.
			if (icon != null && icon.length > 0) {
				entry.setIcon(new BitmapDrawable(getResources(),
						BitmapFactory.decodeByteArray(icon, 0, icon.length)));
			}
			quickSettingItems.add(entry);
		}
		cursor.close();
		db.close();
		// The add cell: index 100 is the gt_qs_add title.
		AppEntry2 add = new AppEntry2();
		add.setType(1);
		add.setIndex(100);
		// It must stay last, because onItemLongClick treats the final position as the add cell.
		quickSettingItems.add(add);
		quickSettingGrid.setAdapter(new SettingsItemAdapter(this, quickSettingItems));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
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

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The add cell cannot be deleted.
		if (position == parent.getCount() - 1) {
			return false;
		}
		// The delete listener receives the pressed view, not its position.
		new AlertDialog.Builder(this).setTitle(R.string.gt_quick_setting)
				.setMessage(R.string.delete_or_not)
				.setPositiveButton(R.string.delete_yes, new QuickSettingDeleteListener(this, view))
				.setNegativeButton(R.string.delete_no, null).show();
		return true;
	}

	/**
	 * Flips the setting whose title is settingTitleText and shows its new state in icon. Where the
	 * system refuses the change, or the setting has no switch, its system screen opens instead.
	 */
	static void toggleSetting(QuickSettingActivity activity, String settingTitleText, ImageView icon) {
		// Stays 0 when none of the 15 titles matches, so no case runs: there is no toast and no
		// screen, only the icon reset.
		int id = 0;
		for (int i = 0; i <= 14; i++) {
			// Compares the shown text, so when two titles read the same in this locale the later
			// index wins.
			if (activity.getString(SettingsItemAdapter.titleResourceFor(i)).equals(settingTitleText)) {
				id = SettingsItemAdapter.titleResourceFor(i);
			}
		}
		// This is the state before the change, and the tips read it, so Wi-Fi that is on shows the
		// close tip.
		boolean on = QuickSettingIcons.getToggleState(activity, id) == 1;
		ContentResolver resolver = activity.getContentResolver();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		String screen = null;
		boolean done = false;
		// Set only for settings whose change shows a toast; silence, vibrate, airplane and torch
		// leave it at 0.
		int tip = 0;
		try {
			switch (id) {
			case R.string.gt_qs_wifi:
				screen = Settings.ACTION_WIFI_SETTINGS;
				tip = on ? R.string.close_wifi : R.string.open_wifi;
				done = ((WifiManager) activity.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE)).setWifiEnabled(!on);
				break;
			case R.string.gt_qs_bluetooth:
				screen = Settings.ACTION_BLUETOOTH_SETTINGS;
				tip = on ? R.string.close_bluetooth : R.string.open_bluetooth;
				BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
				// enable and disable report whether the request was started.
				done = on ? bluetooth.disable() : bluetooth.enable();
				break;
			case R.string.gt_qs_cmcc:
				screen = Settings.ACTION_DATA_ROAMING_SETTINGS;
				tip = on ? R.string.close_3G : R.string.open_3G;
				ConnectivityManager cm = (ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Mobile data is switched through a method looked up by name with reflection; if
				// it is missing or refuses, the exception reaches the catch and the roaming screen
				// opens.
				Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
				method.setAccessible(true);
				method.invoke(cm, !on);
				done = true;
				break;
			case R.string.gt_qs_bright:
				screen = Settings.ACTION_DISPLAY_SETTINGS;
				tip = on ? R.string.close_autobright : R.string.open_autobright;
				// Brightness mode 1 is automatic and 0 is manual, so the new mode is the opposite
				// of on.
				done = Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, on ? 0 : 1);
				break;
			case R.string.gt_qs_autowhirl:
				screen = Settings.ACTION_DISPLAY_SETTINGS;
				tip = on ? R.string.close_autowhirl : R.string.open_autowhirl;
				done = Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, on ? 0 : 1);
				break;
			case R.string.gt_qs_airport:
				screen = Settings.ACTION_AIRPLANE_MODE_SETTINGS;
				done = Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, on ? 0 : 1);
				activity.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", !on));
				break;
			case R.string.gt_qs_silence:
				screen = Settings.ACTION_SOUND_SETTINGS;
				// Turning silence off always gives normal ringing, not whatever mode was set
				// before.
				audio.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
				done = true;
				break;
			case R.string.gt_qs_vibrate:
				screen = Settings.ACTION_SOUND_SETTINGS;
				// Reads the live ringer mode rather than on, and turning vibrate off also gives
				// normal ringing.
				audio.setRingerMode(audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
						? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
				done = true;
				break;
			case R.string.qs_torch:
				CameraManager camera = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
				// Uses the first camera id; an empty id list throws here, which leaves the flag
				// unchanged.
				camera.setTorchMode(camera.getCameraIdList()[0], !torchOn);
				torchOn = !torchOn;
				done = true;
				break;
			// These entries have no switch, so done stays false and their screen always opens.
			case R.string.gt_qs_gps:
				screen = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
				break;
			case R.string.gt_qs_electricity:
				screen = Intent.ACTION_POWER_USAGE_SUMMARY;
				break;
			case R.string.gt_qs_app_manage:
				screen = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS;
				break;
			case R.string.gt_qs_task_manage:
				screen = Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;
				break;
			case R.string.gt_qs_local:
				screen = Settings.ACTION_LOCALE_SETTINGS;
				break;
			case R.string.gt_qs_putin:
				screen = Settings.ACTION_INPUT_METHOD_SETTINGS;
				break;
			}
		} catch (Exception e) {
			// Any failure, such as a missing method or a denied permission, counts as not done, so
			// the entry's system screen opens if it has one.
			e.printStackTrace();
			done = false;
		}
		// Example: with Wi-Fi on, setWifiEnabled(false) returning true shows the close_wifi toast;
		// if it returns false, the Wi-Fi screen opens instead.
		if (done && tip != 0) {
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
		} else if (!done && screen != null) {
			activity.startActivity(new Intent(screen));
		}
		// The state is read again after the change, so the icon shows what is now reported rather
		// than what was requested.
		icon.setImageResource(QuickSettingIcons.getIconResource(id,
				QuickSettingIcons.getToggleState(activity, id)));
	}
}
