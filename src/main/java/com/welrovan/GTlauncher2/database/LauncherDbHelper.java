package com.welrovan.GTlauncher2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.TabInfo;

/**
 * Opens the launcher database. onUpgrade uses the static lists AppUtils.tabList and AppUtils.hideApps
 * as scratch space and leaves tabs empty when done.
 */
public final class LauncherDbHelper extends SQLiteOpenHelper {

	Context context;
	
	public LauncherDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Runs only when the database is first created, so this flag is reset once per new
		// database.
		AppSettings.writeBoolean(context, "key_recommondDolphin", false);

		db.execSQL("CREATE TABLE IF NOT EXISTS tabname (tabId INTEGER PRIMARY KEY AUTOINCREMENT, tab_name TEXT NULL, tab_position INTEGER NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS hideapp (appId INTEGER PRIMARY KEY AUTOINCREMENT, appPackage TEXT NULL, appClass TEXT NULL)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Versions below 11: rebuild tabname with the two fixed tabs at the front and positions
		// numbered by list order.
		if (oldVersion < 11) {
			Cursor cursor = db.rawQuery("select * from tabname", null);
			while (cursor.moveToNext()) {
				// Column 0 is tabId and column 1 is tab_name. Stored names hold "gtdevreplace"
				// where an apostrophe belongs, and it is turned back here.
				AppUtils.tabList.add(new TabInfo(cursor.getInt(0), cursor.getString(1).replace("gtdevreplace", "'"), 0));
			}
			cursor.close();
			
			// delete old tab table
			db.execSQL("drop table tabname");
			// create new one
			db.execSQL("CREATE TABLE IF NOT EXISTS tabname (tabId INTEGER PRIMARY KEY AUTOINCREMENT, tab_name TEXT NULL, tab_position INTEGER NULL)");
			
			// the two fixed tabs always come first
			AppUtils.tabList.add(0, new TabInfo(-1, "", 0));
			AppUtils.tabList.add(1, new TabInfo(-2, "", 0));
			
			// again write the tabs to the table
			for (int i=0; i<AppUtils.tabList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("tabId", AppUtils.tabList.get(i).getId());
				values.put("tab_name", AppUtils.tabList.get(i).getName());
				// Position is the list index, so the fixed tabs get 0 and 1 and custom tabs follow
				// from 2.
				values.put("tab_position", i);
				
				db.insert("tabname", null, values);
			}
			
			// delete tabs from list
			AppUtils.tabList.clear();
		}
		
		// When upgrading from below 11 this runs after the block above and reads the tabname table
		// that block just wrote.
		if (oldVersion < 12) {
			
			// delete old table and create the new with other columns
			db.execSQL("drop table hideapp");
			db.execSQL("CREATE TABLE IF NOT EXISTS hideapp (appId INTEGER PRIMARY KEY AUTOINCREMENT, appPackage TEXT NULL, appClass TEXT NULL)");
			
			// add the launcher itself as default hidden app
			ContentValues values = new ContentValues();
			values.put("appPackage", "com.welrovan.GTlauncher2");
			values.put("appClass", "com.welrovan.GTlauncher2.Launcher");
			db.insert("hideapp", null, values);
			
			// get all old tab entries
			Cursor cursor = db.rawQuery("select * from tabname", null);
			while (cursor.moveToNext()) {
				AppUtils.tabList.add(new TabInfo(cursor.getInt(0), cursor.getString(1).replace("gtdevreplace", "'"), 0));
			}
			cursor.close();
			
			// get all hidden apps and rebuild the old tables
			for (TabInfo tab : AppUtils.tabList) {
				// only custom tabs have their own table - the fixed tabs have negative ids
				if (tab.getId() >= 0) {

					// get all hidden apps from this table
					Cursor cursor1 = db.rawQuery("select * from gt" + tab.getId(), null);
					// Old tab tables keep the package in column 1 and have no class, so
					// "updateversion" is stored as the class.
					while (cursor1.moveToNext()) {
						HideAppItem appItem = new HideAppItem(cursor1.getString(1), "updateversion");
						AppUtils.hideApps.add(appItem);
					}
					cursor1.close();
					
					// delete the old table
					db.execSQL("drop table gt" + tab.getId());
					
					// recreate the table of this tab with the new columns
					String tableName = "gt" + tab.getId();
					db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
							+ " (appId INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT NULL, app_class TEXT NULL)");
					
					// fill this table now
					for (HideAppItem hArray : AppUtils.hideApps) {
						// Only this tab's apps are in hideApps, because the list is cleared after
						// each tab.
						ContentValues cv = new ContentValues();
						cv.put("app_name", hArray.getPackageName());
						cv.put("app_class", hArray.getClassName());
						db.insert("gt" + tab.getId(), null, cv);
					}
				}
			
				// clear the collected apps for the next tab
				AppUtils.hideApps.clear();
			}
		}
		
		// clear the tab list for the next upgrade
		AppUtils.tabList.clear();
	}
}
