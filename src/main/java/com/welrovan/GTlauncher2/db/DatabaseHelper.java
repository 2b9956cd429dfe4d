/*
 * SQLiteOpenHelper for the quick-settings database at version 1. onCreate builds quicksetting_list
 * and seeds it; onUpgrade leaves an existing table as it is.
 */
package com.welrovan.GTlauncher2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the quick-settings database. Table quicksetting_list holds one row per panel entry:
 * imagetype 1 is a setting (nameid is its index), 2 an app (packagename), 3 a shortcut (name,
 * packagename, classname, intent URI and shortcuticon PNG bytes).
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, byte unused) {
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes SQLite record the table's highest id in sqlite_sequence, which is
		// what AppUtils.getLastId reads.
		db.execSQL("CREATE TABLE IF NOT EXISTS quicksetting_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, nameid INTEGER, imagetype INTEGER, packagename TEXT, name TEXT, classname TEXT, intent TEXT, shortcuticon BLOB)");
		// The panel starts with the settings 0 to 6; the picker offers the others.
		for (int i = 0; i <= 6; i++) {
			ContentValues values = new ContentValues();
			values.put("nameid", i);
			// Only nameid and imagetype are set, so the other columns stay null in these setting
			// rows.
			values.put("imagetype", 1);
			db.insert("quicksetting_list", null, values);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
