/*
 * Handles taps on the quick-setting grid. The last cell opens QuickSettingSelectActivity and
 * closes this screen. Every other cell acts on the AppEntry2 tagged on its label according to its
 * type: type 1 toggles a system setting through QuickSettingActivity.toggleSetting, type 2
 * launches the app by package, and type 3 starts the stored shortcut intent.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.GTlauncher2.adapter.GridViewHolder;
import com.welrovan.GTlauncher2.adapter.SettingsItemAdapter;
import com.welrovan.GTlauncher2.entity.AppEntry2;

import java.net.URISyntaxException;

final class QuickSettingItemClickListener implements AdapterView.OnItemClickListener {
	final QuickSettingActivity activity;

	QuickSettingItemClickListener(QuickSettingActivity quicksettingactivity) {
		activity = quicksettingactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.clickCount++;
		// The final position is taken as the add cell whatever it holds.
		if (position == parent.getCount() - 1) {
			Intent intent = new Intent();
			intent.setClass(activity, QuickSettingSelectActivity.class);
			activity.startActivity(intent);
			activity.finish();
			return;
		}
		activity.selectedHolder = (GridViewHolder) view.getTag();
		Object appOrSetting = activity.selectedHolder.label.getTag();
		int type;
		int settingId;
		String packangeName = null;
		String shortcutUri = null;
		settingId = 0;
		type = 0;
		if (appOrSetting instanceof AppEntry2) {
			AppEntry2 setting = (AppEntry2) appOrSetting;
			type = setting.getType();
			settingId = SettingsItemAdapter.titleResourceFor(setting.getIndex());
			packangeName = setting.getPackageName();
			shortcutUri = setting.getSubtitle();
		}
		ImageView iconImageView = null;
		RelativeLayout rl = (RelativeLayout) view;
		// When the cell holds several ImageViews, the last one is passed to toggleSetting; with
		// none, null is passed.
		for (int j = 0; j < rl.getChildCount(); j++) {
			View v = rl.getChildAt(j);
			if (v instanceof ImageView)
				iconImageView = (ImageView) v;
		}
		if (type == 1 && packangeName == null) {
			String settingsText = activity.getString(settingId);
			QuickSettingActivity.toggleSetting(activity, settingsText, iconImageView);
		} else if (type == 2 && packangeName != null) {
			PackageManager packageManager = activity.getPackageManager();
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(packangeName);
			// A package with no launcher activity gives null, and the tap does nothing.
			if (launchIntent != null) {
				activity.startActivity(launchIntent);
			}
		} else if (type == 3 && shortcutUri != null) {
			Intent localIntent = null;
			try {
				localIntent = Intent.parseUri(shortcutUri, 0);
				// Privileged call intents are rebuilt as ACTION_CALL with the same data URI and
				// started in place of the parsed intent.
				if ("android.intent.action.CALL_PRIVILEGED".equals(
						localIntent.getAction())) {
					Uri uri = Uri.parse(localIntent.getDataString());
					Intent shortIntent = new Intent(Intent.ACTION_CALL, uri);
					activity.startActivity(shortIntent);
					return;
				}
				activity.startActivity(localIntent);
			} catch (URISyntaxException e) {
				// A malformed shortcut URI is logged, and nothing starts.
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				// Nor does a shortcut whose app has been uninstalled since.
				e.printStackTrace();
			}
		}

	}
}
