/*
 * Gathers launcher-wide static state: drawer tabs, hidden apps, the lock flag and the default home
 * app. It also offers helpers for files, bitmaps, the tabname table, section keys and restarting.
 * loadTabList fills tabList from the database, and restartLauncher makes a running launcher see
 * changed items by ending the current process.
 */
package com.welrovan.GTlauncher2.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared static state and small helpers used across the launcher.
 */
public final class AppUtils {

	/** The drawer tabs in display order. */
	public static List<TabInfo> tabList = new ArrayList<TabInfo>();
	public static List<HideAppItem> hideApps = new ArrayList<HideAppItem>();

	/** Set while a tab list change waits for the launcher to apply it. */
	public static boolean tabListUpdatePending;
	public static boolean isLauncherLocked;

	public static String defaultHomePackage;
	public static String defaultHomeLabel;

	/** Starts the launcher in a new process, so that it loads its items anew. */
	public static void restartLauncher(Activity activity) {
		Intent intent = new Intent(activity, Launcher.class);
		// NEW_TASK together with CLEAR_TASK starts the launcher as the only activity of a fresh
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		// The process ends after the start request has gone to the system, so the launcher comes
		// up in a fresh process with every static field here reset.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as not available.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean makeDirs(String path) {
		// mkdirs returns false when the directory already exists, so false does not always mean
		// failure.
		return new File(path).mkdirs();
	}

	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at end of file. The destination is truncated when it is opened,
				// and both streams close even when a read or write throws.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as a plain color, report -1, so the bitmap is
		// at least 1×1.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Id of the row last inserted into an AUTOINCREMENT table, or -1 when it has none. */
	public static int getLastId(String table, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT seq FROM sqlite_sequence WHERE name = ?", new String[] { table });
		try {
			// sqlite_sequence keeps the highest id ever given, even after that row is deleted. A
			// table that has never had a row inserted has no entry and gives -1.
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** Section key of a label: its first letter in upper case, "#" for anything else. */
	public static String getSectionKey(String label) {
		String trimmed = label.trim();
		// Leading spaces are skipped: "  apple" gives "A", while "9lives" and an empty label give
		// "#".
		if (trimmed.length() == 0 || !Character.isLetter(trimmed.charAt(0))) {
			return "#";
		}
		return trimmed.substring(0, 1).toUpperCase();
	}

	public static String getGroupTitle(String label) {
		return getSectionKey(label);
	}

	/** The drawer's AppFlood entry that "hide_appflood_icon" hides. */
	public static String appFloodPackage = "com.welrovan.GTlauncher2";
	public static String appFloodClass = "com.welrovan.GTlauncher2.desktopicon.AppFloodShop";

	/** Loads tabList in its stored order; an empty table first gets the fixed tabs -1 and -2. */
	public static void loadTabList(SQLiteDatabase db) {
		// An empty table first gets both fixed tabs with empty names: tab -1 at position 0, then
		// tab -2 at position 1.
		if (DatabaseUtils.queryNumEntries(db, "tabname") == 0) {
			for (int i = 0; i < 2; i++) {
				ContentValues values = new ContentValues();
				values.put("tabId", -1 - i);
				values.put("tab_name", "");
				values.put("tab_position", i);
				db.insert("tabname", null, values);
			}
		}
		tabList.clear();
		Cursor cursor = db.rawQuery("select tabId, tab_name, tab_position from tabname order by tab_position", null);
		while (cursor.moveToNext()) {
			// Stored names carry "gtdevreplace" wherever the name had an apostrophe, and it is
			// turned back here.
			tabList.add(new TabInfo(cursor.getInt(0), cursor.getString(1).replace("gtdevreplace", "'"), cursor.getInt(2)));
		}
		cursor.close();
	}

	/** The launcher behaviours (activities/) that a desktop shortcut or a gesture runs inside the launcher. */
	public static boolean isInternalComponent(String className) {
		// Index 36 is the length of the package prefix, so the substring is the class's simple
		// name: "…activities.SearchActivity" gives "SearchActivity". A class in a subpackage keeps
		// its dot and never matches.
		return className.startsWith("com.welrovan.GTlauncher2.activities.") && java.util.Arrays.asList("AppDrawerActivity",
				"ShowPreviewActivity", "OpenOrCloseNotifyActivity", "OpenNotifyActivity", "DefaultScreenActivity",
				"ChangeTrayActivity", "SearchActivity", "VoiceSearchActivity").contains(className.substring(36));
	}

	/** Reads the applied theme parts again (ThemeSelection), after ThemeApplyThread has stored them. */
	public static void reloadTheme(Context context) {
		ThemeSelection.load(context);
	}
}
