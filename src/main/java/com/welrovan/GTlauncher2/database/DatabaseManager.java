/*
 * Hands out one shared SQLiteDatabase for the launcher, opening it through LauncherDbHelper on
 * first use and again whenever the cached handle has been closed.
 */
package com.welrovan.GTlauncher2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class DatabaseManager {
	private static LauncherDbHelper helper;
	private static SQLiteDatabase database;
	
	// database name and version
	private static String databaseName = "gtlaunchertab.db";
	private static int databaseVersion = 12;
	
	public static SQLiteDatabase getDatabase(Context context) {
		
		if (database != null) {
			// A closed handle is replaced by a new helper; if opening for writing throws, a
			// readable handle is tried instead.
			if (!database.isOpen()) {
				helper = new LauncherDbHelper(context, databaseName, databaseVersion);
				
				try {
					database = helper.getWritableDatabase();
				} catch (SQLiteException e) {
					e.printStackTrace();
					database = helper.getReadableDatabase();
				}
			}
		} else {
			helper = new LauncherDbHelper(context, databaseName, databaseVersion);
			database = helper.getWritableDatabase();
		}
		
		return database;
	}
}
