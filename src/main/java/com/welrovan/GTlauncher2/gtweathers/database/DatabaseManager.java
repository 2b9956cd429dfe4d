/*
 * Lazily made, process-wide singleton that creates one WeatherDbHelper on first use and hands out
 * its databases. Every caller therefore shares the same helper and its cached database.
 */
package com.welrovan.GTlauncher2.gtweathers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The one open helper over the weather database (countries_citys.db), shared by the weather DAOs. */
public final class DatabaseManager {
    private static DatabaseManager instance;
    private WeatherDbHelper helper;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private synchronized WeatherDbHelper getHelper(Context context) {
        if (this.helper == null) {
            // The application context is kept instead of the caller's, so a passed activity is not
            // held for the life of the process.
            this.helper = new WeatherDbHelper(context.getApplicationContext());
        }
        return this.helper;
    }

    public final SQLiteDatabase getWritableDatabase(Context context) {
        return getHelper(context).getWritableDatabase();
    }

    public final SQLiteDatabase getReadableDatabase(Context context) {
        return getHelper(context).getReadableDatabase();
    }
}
