/*
 * Handles taps on the launcher's popup menu by list position. Every handled position dismisses
 * launcher.popupWindow after acting.
 */
package com.welrovan.GTlauncher2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.preferences.SettingsActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final Launcher launcher;

	MenuItemClickListener(Launcher launcher) {
		this.launcher = launcher;

	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the menu's row order: 0 opens app management settings, 1 opens
		// SettingsActivity, 2 opens system settings, 3 toggles the lock and 4 opens the market.
		// Any other position does nothing and leaves the popup open.
		switch (position) {
		case 0:
			launcher.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
			launcher.popupWindow.dismiss();
			break;
		case 1:
			Intent intent = new Intent();
			intent.setClass(launcher, SettingsActivity.class);
			launcher.startActivity(intent);
			launcher.popupWindow.dismiss();
			break;
		case 2:
			// ActivityNotFoundException is caught here, so the popup is still dismissed when no
			// settings screen resolves.
			try {
				Intent settingsIntent = new Intent("android.settings.SETTINGS");
				launcher.startActivity(settingsIntent);
			} catch (ActivityNotFoundException e) {
				;
			}
			launcher.popupWindow.dismiss();
			break;
		case 3:
			// When locked, the lock is cleared both in the isLauncherLock preference and in
			// AppUtils.isLauncherLocked before dialog 7 is shown. When unlocked, dialog 6 is shown
			// and no lock state changes here.
			if (AppUtils.isLauncherLocked) {
				launcher.getSharedPreferences("isLauncherLock", 0).edit().putBoolean("isLauncherLock", false).commit();
				AppUtils.isLauncherLocked = false;
				launcher.showDialog(7);
			} else {
				launcher.showDialog(6);
			}
			launcher.popupWindow.dismiss();
			break;
		case 4:
			// With no market intent, a short toast is shown instead of starting an activity.
			if (launcher.mAppMarketIntent != null)
				launcher.startActivitySafely(launcher.mAppMarketIntent, "app market");
			else
				Toast.makeText(launcher, R.string.msg_no_market, 0).show();
			launcher.popupWindow.dismiss();
			break;
		}
	}
}
