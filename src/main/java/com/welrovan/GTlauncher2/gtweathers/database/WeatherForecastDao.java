/*
 * Reads and writes the summary rows of tb_yweatherforcast (woeid, title, pubDate, refreshTime,
 * link) for WeatherInfo objects, using the database handles that DatabaseManager returns. Queries
 * pass their cursor to readList, which builds the objects and closes the cursor. delete and the
 * read methods then close both the writable and the readable handle, while insert and update leave
 * them open.
 */
package com.welrovan.GTlauncher2.gtweathers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.util.ArrayList;

public final class WeatherForecastDao {
    private Context context;

    public WeatherForecastDao(Context context) {
        this.context = context;
    }

    /**
     * Always adds a row; since the table has no key, inserting a woeid that is already stored
     * creates a second row.
     */
    public final void insert(WeatherInfo weatherInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("woeid", weatherInfo.getWoeid());
        contentValues.put("title", weatherInfo.getTitle());
        contentValues.put("pubDate", weatherInfo.getPubDate());
        contentValues.put("refreshTime", weatherInfo.getRefreshTime());
        contentValues.put("link", weatherInfo.getLink());
        DatabaseManager.getInstance().getWritableDatabase(this.context).insert("tb_yweatherforcast", null, contentValues);
    }

    /**
     * Rows are matched on the woeid argument, but the woeid column is rewritten from weatherInfo,
     * so the two can differ.
     */
    public final void update(WeatherInfo weatherInfo, String woeid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("woeid", weatherInfo.getWoeid());
        contentValues.put("title", weatherInfo.getTitle());
        contentValues.put("pubDate", weatherInfo.getPubDate());
        contentValues.put("refreshTime", weatherInfo.getRefreshTime());
        contentValues.put("link", weatherInfo.getLink());
        DatabaseManager.getInstance().getWritableDatabase(this.context).update("tb_yweatherforcast", contentValues, "woeid=?", new String[]{String.valueOf(woeid)});
    }

    private void closeDatabases() {
        if (DatabaseManager.getInstance().getWritableDatabase(this.context) != null) {
            DatabaseManager.getInstance().getWritableDatabase(this.context).close();
        }
        if (DatabaseManager.getInstance().getReadableDatabase(this.context) != null) {
            DatabaseManager.getInstance().getReadableDatabase(this.context).close();
        }
    }

    /**
     * Returns how many rows matched, 0 when none did.
     */
    public final int delete(String woeid) {
        SQLiteDatabase writableDatabase = DatabaseManager.getInstance().getWritableDatabase(this.context);
        int delete = writableDatabase.delete("tb_yweatherforcast", "woeid=?", new String[]{String.valueOf(woeid)});
        closeDatabases();
        return delete;
    }

    /**
     * Returns null, not an empty list, when the cursor is null, closed or empty; otherwise it
     * returns one WeatherInfo per row with only the five summary fields set.
     */
    private ArrayList readList(Cursor cursor) {
        ArrayList arrayList = null;
        if (!(cursor == null || cursor.getCount() == 0 || cursor.isClosed() || !cursor.moveToFirst())) {
            int count = cursor.getCount();
            arrayList = new ArrayList();
            for (int i = 0; i < count; i++) {
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.setWoeid(cursor.getString(cursor.getColumnIndex("woeid")));
                weatherInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                weatherInfo.setPubDate(cursor.getString(cursor.getColumnIndex("pubDate")));
                weatherInfo.setRefreshTime(cursor.getString(cursor.getColumnIndex("refreshTime")));
                weatherInfo.setLink(cursor.getString(cursor.getColumnIndex("link")));
                arrayList.add(weatherInfo);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabases();
        } else if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return arrayList;
    }

    public final WeatherInfo findByWoeid(String woeid) {
        ArrayList arrayList = readList(DatabaseManager.getInstance().getReadableDatabase(this.context).query("tb_yweatherforcast", null, "woeid=?", new String[]{String.valueOf(woeid)}, null, null, null));
        WeatherInfo weatherInfo = new WeatherInfo();
        // When several rows match, the last one wins.
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (((WeatherInfo) arrayList.get(i)).getWoeid().equals(woeid)) {
                    weatherInfo = (WeatherInfo) arrayList.get(i);
                }
            }
        }
        // The starting object has no woeid, so finding no match turns into null here.
        if (weatherInfo == null || weatherInfo.getWoeid() == null || weatherInfo.getWoeid().equals("")) {
            weatherInfo = null;
        }
        // readList has already closed the handles when rows came back; this call covers the empty
        // case.
        closeDatabases();
        return weatherInfo;
    }

    /**
     * Returns null for an empty table.
     */
    public final ArrayList loadAll() {
        ArrayList arrayList = readList(DatabaseManager.getInstance().getReadableDatabase(this.context).query("tb_yweatherforcast", null, null, null, null, null, null));
        closeDatabases();
        return arrayList;
    }
}
