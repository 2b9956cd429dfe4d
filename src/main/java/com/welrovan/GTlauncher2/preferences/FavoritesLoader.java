/*
 * Reads the chosen launcher's favorites table on a background thread and stores a summary in the
 * activity's fields for the status line. The counts are reset, then filled while walking the
 * cursor. A message with what 0 is posted on every path so ImportHandler can show them, and any
 * failure clears importable so the handler shows the error text instead.
 */
package com.welrovan.GTlauncher2.preferences;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

final class FavoritesLoader implements Runnable {
	final LauncherDetailActivity activity;

	FavoritesLoader(LauncherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Context launcherContext;

		Cursor mCursor;

		try {
			launcherContext = activity.createPackageContext(activity.importPackage, Context.MODE_WORLD_WRITEABLE);
			String packageName = activity.importPackage.equals("com.android.launcher") ? "com.android.launcher2"
					: activity.importPackage;
			activity.favoritesUri = "content://" + packageName + ".settings/favorites?notify=true";
			Uri favoritesUri = Uri.parse(activity.favoritesUri);

			ContentResolver contentResolver = launcherContext.getContentResolver();
			try {
				mCursor = contentResolver.query(favoritesUri, null, null, null, null);
			} catch (Exception e) {
				mCursor = null;
				activity.importable = false;
			}

			// The defaults are zero shortcuts, one screen and layout size one, so a table with no
			// screen rows still reports one screen.
			activity.shortcutCount = 0;
			activity.screenCount = 1;
			activity.layoutSize = 1;

			if (mCursor == null) {
				activity.importable = false;
			} else if (mCursor.getCount() > 0) {
				activity.itemCount = mCursor.getCount();
				int itemTypeColumn = mCursor.getColumnIndexOrThrow("itemType");
				int screenColumn = mCursor.getColumnIndexOrThrow("screen");
				int containerColumn = mCursor.getColumnIndexOrThrow("container");

				while (mCursor.moveToNext()) {
					if (mCursor.getInt(itemTypeColumn) == 2) {
						activity.shortcutCount++;
					}
					int container = mCursor.getInt(containerColumn);
					int screen = mCursor.getInt(screenColumn);

					if (container == -100) {
						if (screen >= activity.screenCount) {
							// Screens are numbered from 0, so a row on screen 4 means 5 screens.
							activity.screenCount = screen + 1;
						}
					} else if (container == -101) {
						// layoutSize keeps the largest value seen, but the ranges are not in
						// order. Screen 150 gives 2, 500 gives 4, 1050 gives 3, and 1200 or more
						// gives 5.
						if (screen < 100) {
							activity.layoutSize = Math.max(activity.layoutSize, 1);
						} else if (screen < 200) {
							activity.layoutSize = Math.max(activity.layoutSize, 2);
						} else if (screen < 1000) {
							activity.layoutSize = Math.max(activity.layoutSize, 4);
						} else if (screen < 1100) {
							activity.layoutSize = Math.max(activity.layoutSize, 3);
						} else {
							activity.layoutSize = 5;
						}
					}
				}
				mCursor.close();
				Message statusMsg = new Message();
				statusMsg.what = 0;
				activity.handler.sendMessage(statusMsg);
				return;
			} else {
				// An empty table is closed without touching importable, so the status shows the
				// default counts and itemCount keeps its prior value.
				mCursor.close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			activity.importable = false;
		}

		Message statusMsg = new Message();
		statusMsg.what = 0;
		activity.handler.sendMessage(statusMsg);
	}
}
