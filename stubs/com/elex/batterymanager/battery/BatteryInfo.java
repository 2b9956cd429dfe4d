// Stand-in for the battery-manager module's com.elex.batterymanager.battery.BatteryInfo (not
// published anywhere): it reads the real battery status from the sticky battery broadcast.
package com.elex.batterymanager.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryInfo {
	private final Context context;

	public BatteryInfo(Context context) {
		this.context = context;
	}

	/**
	 * Returns the BatteryManager.BATTERY_STATUS_* value of the last battery broadcast, or
	 * BATTERY_STATUS_UNKNOWN when there is none.
	 */
	public int getStatus() {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
				: battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
	}
}
