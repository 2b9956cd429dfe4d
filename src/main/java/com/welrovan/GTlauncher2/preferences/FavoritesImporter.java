/*
 * Copies another launcher's favorites into this launcher's provider and reports the result to the
 * activity's handler. It reads the favoritesUri that FavoritesLoader stored on the activity, so
 * the loader must have finished first.
 */
package com.welrovan.GTlauncher2.preferences;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import com.welrovan.GTlauncher2.LauncherApplication;
import com.welrovan.GTlauncher2.LauncherProvider;

final class FavoritesImporter implements Runnable {
	final LauncherDetailActivity activity;

	FavoritesImporter(LauncherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ContentResolver contentResolver;
		Context launcherContext;
		Cursor mCursor;
		boolean success = false;

		try {
			launcherContext = activity.createPackageContext(activity.importPackage, Context.MODE_WORLD_WRITEABLE);
			Uri favoritesUri = Uri.parse(activity.favoritesUri);
			contentResolver = launcherContext.getContentResolver();

			mCursor = null;
			try {
				// Any query error is swallowed and leaves the cursor null. That case ends as
				// failure, as do an empty cursor and a missing provider.
				mCursor = contentResolver.query(favoritesUri, null, null, null, null);
			} catch (Exception e) {
			}

			if (mCursor != null && mCursor.getCount() > 0) {
				LauncherProvider launcherProvider = ((LauncherApplication) activity.getApplicationContext()).getLauncherProvider();
				if (launcherProvider != null) {
					success = launcherProvider.importFavorites(mCursor);
				}
				mCursor.close();
			} else if (mCursor != null) {
				mCursor.close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		// With 1, ImportHandler offers a restart. With 2, it shows an error and runs
		// ImportDatabaseTask.
		msg.what = success ? 1 : 2;
		activity.handler.sendMessage(msg);
	}
}
