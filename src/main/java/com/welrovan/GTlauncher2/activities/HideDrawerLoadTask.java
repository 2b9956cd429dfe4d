/*
 * Background loader: it reads every row of the hideapp table into visibleApps, then builds one
 * PreferenceHolder per app in Launcher.storeAppList, marked enabled when a row has the same
 * package and class. It ends by sending message 2 to the activity's handler, which refreshes the
 * list and sets backAllowed.
 */
package com.welrovan.GTlauncher2.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.welrovan.GTlauncher2.AppInfo;
import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;
import com.welrovan.GTlauncher2.database.DatabaseManager;

final class HideDrawerLoadTask implements Runnable {

	final HideDrawerAppActivity activity;

	HideDrawerLoadTask(HideDrawerAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = DatabaseManager.getDatabase(this.activity);
		Cursor cursor = db.rawQuery("select * from hideapp", null);
		while (cursor.moveToNext()) {
			// Columns 1 and 2 are read as package and class name; column 0 is skipped.
			HideAppItem item = new HideAppItem(cursor.getString(1),
					cursor.getString(2));
			this.activity.visibleApps.add(item);
		}
		cursor.close();
		db.close();

		for (int j = 0; j < Launcher.storeAppList.size(); j++) {
			PreferenceHolder holder = new PreferenceHolder();
			holder.setPreferences((AppInfo) Launcher.storeAppList.get(j));
			// This is a linear scan per app, so n apps and m rows cost n times m comparisons; the
			// break stops at the first match, so duplicate rows change nothing.
			for (int i = 0; i < this.activity.visibleApps.size(); i++) {
				if (((AppInfo) Launcher.storeAppList.get(j)).intent.getComponent()
						.getPackageName()
						.equals(((HideAppItem) this.activity.visibleApps.get(i)).getPackageName())
						&& ((AppInfo) Launcher.storeAppList
								.get(j))
								.intent.getComponent()
								.getClassName()
								.equals(((HideAppItem) this.activity.visibleApps.get(i)).getClassName())) {
					holder.setEnabled(true);
					break;
				}
			}
			this.activity.hiddenApps.add(holder);
		}

		// The lists are filled off the UI thread, so the refresh is handed to the handler as a
		// message.
		Message msg = new Message();
		msg.what = 2;
		this.activity.handler.sendMessage(msg);
	}
}
