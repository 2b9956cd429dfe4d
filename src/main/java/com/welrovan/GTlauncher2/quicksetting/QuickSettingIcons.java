/*
 * Maps quick-setting ids to drawable resources and reads the current on/off state of the matching
 * system feature. getIconResource picks an icon from a setting id plus an extra of 0 or 1.
 * getToggleState produces that 0 or 1 by querying the Bluetooth, Wi-Fi, location, audio and
 * battery services or system settings, so its result fits the extra values getIconResource
 * switches on. Both return 0 for ids they do not handle.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.elex.batterymanager.battery.BatteryInfo;

import java.lang.reflect.Method;

public final class QuickSettingIcons {
	/**
	 * Ids with a switch need extra 0 or 1; any other extra leaves res at 0, as does an unknown id.
	 * For example, id 2131100028 with extra 1 gives 2130837516 and with extra 2 gives 0, while ids
	 * without a switch give one icon whatever the extra.
	 */
	public static int getIconResource(int settingId, int extra) {
		int res = 0;
		if (settingId == 2131100028) { // Bluetooth
			switch (extra) {
			case 0: // Off
				res = 2130837517;
				break;
			case 1:
				res = 2130837516;
				break;
			}
		} else if (settingId == 2131100024) { // Mobile data
			switch (extra) {
			case 0: // Off
				res = 2130837538;
				break;
			case 1:
				res = 2130837537;
				break;
			}
		} else if (settingId == 2131100030) {
			res = 2130837728;
		} else if (settingId == 2131100023) { // Auto brightness
			switch (extra) {
			case 0: // Off
				res = 2130837520;
				break;
			case 1:
				res = 2130837519;
				break;
			}
		} else if (settingId == 2131100025) {
			res = 2130837515;
		} else if (settingId == 2131100026) { // Wi-Fi
			switch (extra) {
			case 0: // Off
				res = 2130837585;
				break;
			case 1:
				res = 2130837583;
				break;
			}
		} else if (settingId == 2131100027) { // Auto rotation
			switch (extra) {
			case 0: // Off
				res = 2130837553;
				break;
			case 1:
				res = 2130837552;
				break;
			}
		} else if (settingId == 2131100029) { // GPS
			switch (extra) {
			case 0: // Off
				res = 2130837530;
				break;
			case 1:
				res = 2130837529;
				break;
			}
		} else if (settingId == 2131100032) { // Airplane mode
			switch (extra) {
			case 0: // Off
				res = 2130837511;
				break;
			case 1:
				res = 2130837510;
				break;
			}
		} else if (settingId == 2131100033) { // Silent mode
			switch (extra) {
			case 0: // Off
				res = 2130837564;
				break;
			case 1:
				res = 2130837563;
				break;
			}
		} else if (settingId == 2131100034) { // Battery full
			switch (extra) {
			case 0: // Off
				res = 2130837578;
				break;
			case 1:
				res = 2130837577;
				break;
			}
		} else if (settingId == 2131100035 || settingId == 2131100036) {
			res = 2130837513;
		} else if (settingId == 2131100038) {
			res = 2130837534;
		} else if (settingId == 2131100039) {
			res = 2130837533;
		} else if (settingId == 2131100055) {
			res = 2130837575;
		}
		return res;
	}

	/**
	 * Returns 1 when the feature checked for settingId is on and 0 otherwise; ids such as
	 * 2131100030, which getIconResource maps to a single icon, have no branch here and also return
	 * 0.
	 */
	public static int getToggleState(Context context, int settingId) {
		int state = 0;

		if (settingId == 2131100028) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// A device without Bluetooth gives a null default adapter and reports off.
			boolean bluetoothState = adapter != null && adapter.isEnabled();
			state = bluetoothState ? 1 : 0;
		} else if (settingId == 2131100024) {
			boolean mobileDataEnabled = isMobileDataEnabled(context) == 1;
			state = mobileDataEnabled ? 1 : 0;
		} else if (settingId == 2131100023) {
			boolean autoBrightness = isAutoBrightnessEnabled(context) == 1;
			state = autoBrightness ? 1 : 0;
		} else if (settingId == 2131100026) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			state = wifi.isWifiEnabled() ? 1 : 0;
		} else if (settingId == 2131100027) {
			// The raw setting value is returned, defaulting to 0 when the setting is absent.
			state = Settings.System.getInt(context
					.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		} else if (settingId == 2131100029) {
			LocationManager locman = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			boolean gpsState = locman.isProviderEnabled("gps");
			state = gpsState ? 1 : 0;
		} else if (settingId == 2131100032) {
			boolean mode = Settings.System.getInt(context
					.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			state = mode ? 1 : 0;
		} else if (settingId == 2131100033) {
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			// Only RINGER_MODE_SILENT counts; vibrate mode reports 0.
			boolean isSilent = am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
			state = isSilent ? 1 : 0;
		} else if (settingId == 2131100034) {
			BatteryInfo batteryInfo = new BatteryInfo(context);
			int batteryStatus = batteryInfo.getStatus();
			boolean batteryFull = batteryStatus == BatteryManager.BATTERY_STATUS_FULL;
			state = batteryFull ? 1 : 0;
		}
		return state;
	}

	/**
	 * Calls getMobileDataEnabled by reflection on the runtime class of the ConnectivityManager.
	 * getDeclaredMethod sees only methods declared on that exact class, and any exception,
	 * including a missing method, leaves the result at 0.
	 */
	private static int isMobileDataEnabled(Context context) {
		boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(cm.getClass().getName());

			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			// Some problem accessible private API
			e.printStackTrace();
		}
		int state;
		if (mobileDataEnabled) {
			state = 1;// ON
		} else {
			state = 0;// OFF
		}
		return state;
	}

	private static int isAutoBrightnessEnabled(Context context) {
		boolean autoBrightnessEnabled = false; // Assume disabled
		int state;
		try {
			// A brightness mode of 1 is automatic; a missing setting throws
			// SettingNotFoundException and leaves the result at 0.
			autoBrightnessEnabled = Settings.System.getInt(context
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
		} catch (Settings.SettingNotFoundException e) {
			// Auto Brightness setting not found.
			e.printStackTrace();
		}
		if (autoBrightnessEnabled) {
			state = 1;// ON
		} else {
			state = 0;// OFF
		}
		return state;
	}
}
