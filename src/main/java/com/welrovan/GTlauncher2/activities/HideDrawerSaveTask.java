/*
 * Writes visibleApps to the hideapp table by deleting every row and inserting one per entry. It
 * then broadcasts the list under the hide_drawer_app action and sends message 1 to the handler,
 * which sets backAllowed and finishes. Deleting before inserting makes the table match the list
 * exactly.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.database.DatabaseManager;

final class HideDrawerSaveTask implements Runnable {

	final HideDrawerAppActivity activity;

	public HideDrawerSaveTask(HideDrawerAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = DatabaseManager.getDatabase(this.activity);
		db.execSQL("delete from hideapp");
		for (int i = 0; i < this.activity.visibleApps.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("appPackage",
					((HideAppItem) this.activity.visibleApps.get(i)).getPackageName());
			values.put("appClass",
					((HideAppItem) this.activity.visibleApps.get(i)).getClassName());
			db.insert("hideapp", null, values);
		}
		db.close();

		Message msg = new Message();
		msg.what = 1;
		Intent intent = new Intent();
		// The broadcast carries the same list as a parcelable array extra named hideapps.
		intent.putParcelableArrayListExtra("hideapps", this.activity.visibleApps);
		intent.setAction("hide_drawer_app");
		this.activity.sendBroadcast(intent);
		this.activity.handler.sendMessage(msg);
	}
}
