/*
 * Creates and migrates the SQLite file countries_citys.db at schema version 2. It holds three
 * pairs of country and city lookup tables (plain, _de and _cn) and five forecast tables that all
 * link their rows by a text woeid column.
 */
package com.welrovan.GTlauncher2.gtweathers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDbHelper extends SQLiteOpenHelper {
    public WeatherDbHelper(Context ctx) {
        // Raising this version number runs onUpgrade on existing installs.
        super(ctx, "countries_citys.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The forecast tables declare no primary key or unique constraint, so nothing stops two
        // rows from sharing a woeid.
        db.execSQL("CREATE TABLE  tb_countries (code INTEGER PRIMARY KEY AUTOINCREMENT,country TEXT,iso TEXT);");
        db.execSQL("CREATE TABLE  tb_cities (code INTEGER PRIMARY KEY AUTOINCREMENT,woeid TEXT,country_iso TEXT,city TEXT);");
        db.execSQL("CREATE TABLE  tb_countries_de (code INTEGER PRIMARY KEY AUTOINCREMENT,country TEXT,iso TEXT);");
        db.execSQL("CREATE TABLE  tb_cities_de (code INTEGER PRIMARY KEY AUTOINCREMENT,woeid TEXT,country_iso TEXT,city TEXT);");
        db.execSQL("CREATE TABLE  tb_countries_cn (code INTEGER PRIMARY KEY AUTOINCREMENT,country TEXT,iso TEXT);");
        db.execSQL("CREATE TABLE  tb_cities_cn (code INTEGER PRIMARY KEY AUTOINCREMENT,woeid TEXT,country_iso TEXT,city TEXT);");
        db.execSQL("CREATE TABLE  tb_yweatherforcast (woeid TEXT,title TEXT,pubDate TEXT,refreshTime TEXT,link TEXT);");
        db.execSQL("CREATE TABLE  tb_ylocation (woeid TEXT,city TEXT,country TEXT);");
        db.execSQL("CREATE TABLE  tb_yunits (woeid TEXT,temperature TEXT);");
        db.execSQL("CREATE TABLE  tb_ycondition (woeid TEXT,text TEXT,temp TEXT,code INTEGER,date TEXT);");
        db.execSQL("CREATE TABLE  tb_yweather (id INTEGER,code INTEGER,woeid TEXT,text TEXT,day TEXT,date TEXT,high TEXT,low TEXT);");
    }

    /**
     * Only a move from version 1 does anything: the five forecast tables are dropped and rebuilt
     * empty, losing cached forecasts, while the country and city tables keep their data.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // The drops use "if exists", so a missing table does not abort the upgrade.
            db.execSQL("drop table if exists tb_yweatherforcast");
            db.execSQL("drop table if exists tb_yweather");
            db.execSQL("drop table if exists tb_ylocation");
            db.execSQL("drop table if exists tb_yunits");
            db.execSQL("drop table if exists tb_ycondition");
            db.execSQL("CREATE TABLE  tb_yweatherforcast (woeid TEXT,title TEXT,pubDate TEXT,refreshTime TEXT,link TEXT);");
            db.execSQL("CREATE TABLE  tb_ylocation (woeid TEXT,city TEXT,country TEXT);");
            db.execSQL("CREATE TABLE  tb_yunits (woeid TEXT,temperature TEXT);");
            db.execSQL("CREATE TABLE  tb_ycondition (woeid TEXT,text TEXT,temp TEXT,code INTEGER,date TEXT);");
            db.execSQL("CREATE TABLE  tb_yweather (id INTEGER,code INTEGER,woeid TEXT,text TEXT,day TEXT,date TEXT,high TEXT,low TEXT);");
        }
    }
}
