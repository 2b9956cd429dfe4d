/*
 * Creates a drawer tab in the background. It inserts a tabname row, reads back its id, adds a
 * TabInfo to AppUtils.tabList, tells the handler to finish the screen and broadcasts the tab. It
 * then creates a table named gt plus the id and fills it from selectedApps, so the id must be
 * known before the table name, the broadcast and the inserts.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.welrovan.GTlauncher2.entity.TabInfo;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;

final class SelectAppsTabSaveTask implements Runnable {

	private String title;

	final SelectAppsForTab tab;

	public SelectAppsTabSaveTask(SelectAppsForTab tab, String name) {
		this.tab = tab;
		title = name;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = DatabaseManager.getDatabase(this.tab);

		// Single quotes in the stored name are replaced by a marker string; the unchanged title
		// still goes into TabInfo and the broadcast.
		String tempName = title.replace("'", "gtdevreplace");
		ContentValues values = new ContentValues();
		values.put("tab_name", tempName);
		// The new tab's position is the list size before adding, so with three tabs it gets
		// position 3.
		values.put("tab_position", AppUtils.tabList.size());
		db.insert("tabname", null, values);
		// getLastId runs right after the insert on the same database, so it yields the new tabname
		// row's id.
		this.tab.tabId = AppUtils.getLastId("tabname", db);
		// The size is read before add runs, so this position equals the stored one.
		AppUtils.tabList.add(new TabInfo(this.tab.tabId, title, AppUtils.tabList.size()));

		// An empty message is enough, because the handler finishes on any message.
		Message mess = new Message();
		tab.handler.sendMessage(mess);

		Intent intent = new Intent();
		intent.setAction("add_drawer_tab");
		intent.putExtra("title", title);
		intent.putExtra("id", tab.tabId);
		intent.putParcelableArrayListExtra("pakteam", this.tab.selectedApps);
		this.tab.sendBroadcast(intent);

		// Create the table holding this tab's apps
		db.execSQL(SelectAppsForTab.createTabTableSql("gt" + this.tab.tabId));

		// Inserts one row per selected app; two selected apps give two rows in the gt table.
		for (int i = 0; i < this.tab.selectedApps.size(); i++) {
			ContentValues values2 = new ContentValues();
			values2.put("app_name", ((HideAppItem) this.tab.selectedApps.get(i)).getPackageName());
			values2.put("app_class", ((HideAppItem) this.tab.selectedApps.get(i)).getClassName());
			db.insert("gt" + this.tab.tabId, null, values2);
		}

		db.close();
	}
}
