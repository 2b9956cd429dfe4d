/*
 * Stores the launcher's items in one SQLite table and serves them as a content provider. Every
 * query, insert, update and delete goes to the favorites table whatever the URI. Each change that
 * touched rows notifies the URI, so cursors from query refresh. importFavorites swaps in another
 * launcher's rows in a single transaction, and DatabaseHelper creates the table on first open and
 * then notifies the widget-reset URI.
 */
package com.welrovan.GTlauncher2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * The launcher's items (desktop, dock and drawer folders) in table "favorites" of soloLauncher.db.
 */
public class LauncherProvider extends ContentProvider {
    static final String AUTHORITY = "com.welrovan.GTlauncher2.settings";
    static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);
    /** Notified when the items are made anew, so the launcher's widget host listens again. */
    static final Uri CONTENT_APPWIDGET_RESET_URI = Uri.parse("content://" + AUTHORITY + "/appWidgetReset");
    public static final String DATABASE_NAME = "soloLauncher.db";

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Registering with LauncherApplication lets the app reach this provider directly, as for
        // importFavorites.
        mOpenHelper = new DatabaseHelper(getContext());
        ((LauncherApplication) getContext().getApplicationContext()).setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same directory type, since there is only the one table.
        return "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // setNotificationUri below lets the returned cursor hear the notifyChange calls of insert,
        // delete and update.
        Cursor result = mOpenHelper.getWritableDatabase().query(TABLE_FAVORITES, projection, selection, selectionArgs, null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        // A failed insert (-1) yields null and sends no notification.
        if (rowId <= 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(TABLE_FAVORITES, selection, selectionArgs);
        // Notifies only when rows changed, so a delete that matched nothing wakes no observer.
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(TABLE_FAVORITES, values, selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Puts the rows of another launcher's favorites in place of this launcher's own, with the columns
     * that both tables have. Answers false, leaving the own rows as they were, when a row can't be
     * stored (such as a second row with the same _id).
     */
    public boolean importFavorites(Cursor sourceFavorites) {
        String[] columns = {"_id", "title", "intent", "container", "screen", "cellX", "cellY", "spanX", "spanY", "itemType", "icon"};
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Deleting and inserting share one transaction. When any insert throws, endTransaction
        // runs without setTransactionSuccessful and the deletion is rolled back.
        db.beginTransaction();
        try {
            db.delete(TABLE_FAVORITES, null, null);
            // Rewinding to before the first row copies every row, whatever the cursor's position
            // on entry.
            sourceFavorites.moveToPosition(-1);
            while (sourceFavorites.moveToNext()) {
                ContentValues values = new ContentValues();
                for (String column : columns) {
                    int index = sourceFavorites.getColumnIndex(column);
                    // A column the source lacks is left out; appWidgetId is not in the list, so
                    // imported rows get its default of -1.
                    if (index < 0) continue;
                    // Each value keeps its SQLite storage type, so a blob icon stays a blob and a
                    // null stays null.
                    switch (sourceFavorites.getType(index)) {
                        case Cursor.FIELD_TYPE_INTEGER: values.put(column, sourceFavorites.getLong(index)); break;
                        case Cursor.FIELD_TYPE_FLOAT: values.put(column, sourceFavorites.getDouble(index)); break;
                        case Cursor.FIELD_TYPE_STRING: values.put(column, sourceFavorites.getString(index)); break;
                        case Cursor.FIELD_TYPE_BLOB: values.put(column, sourceFavorites.getBlob(index)); break;
                        default: values.putNull(column);
                    }
                }
                // insertOrThrow turns a constraint failure, such as a repeated _id, into the
                // SQLException caught below.
                db.insertOrThrow(TABLE_FAVORITES, null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            return false;
        } finally {
            db.endTransaction();
        }
        // Observers hear only about a successful import.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return true;
    }

    static byte[] flattenBitmap(Bitmap bitmap) {
        // The buffer starts at four bytes a pixel, 9216 bytes for a 48 by 48 icon. PNG is
        // lossless, so the quality of 100 does not change the output.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1, so rows written without a widget id get -1.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                    + " appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB)");
            // Runs only when the database file is new, right after the table exists.
            mContext.getContentResolver().notifyChange(CONTENT_APPWIDGET_RESET_URI, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
