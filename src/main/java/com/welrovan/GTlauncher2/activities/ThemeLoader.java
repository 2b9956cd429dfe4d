/*
 * Builds ThemeListActivity's theme list on a worker thread. It starts a fresh list, adds the two
 * built-in themes and the current theme, and then adds themes from activities that answer either
 * of two theme intent actions in the DEFAULT category. When the list is complete it posts message
 * 0, which ThemeListHandler turns into showThemes on the UI thread.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class ThemeLoader implements Runnable
{

	ThemeLoader( ThemeListActivity themelistactivity )
	{
		super();
		activity = themelistactivity;
	}

	public final void run()
	{
		PackageManager packagemanager = activity.getPackageManager();
		// The list is replaced rather than cleared, so each run starts from an empty list.
		activity.themes = new ArrayList();
		ThemeListActivity.addDefaultThemeGt( activity );
		ThemeListActivity.addDefaultThemeJb( activity );
		ThemeListActivity.addCurrentTheme( activity );
		Intent intent = new Intent( "com.welrovan.GTlauncher2.THEMES" );
		intent.addCategory( "android.intent.category.DEFAULT" );
		List list = packagemanager.queryIntentActivities( intent, 0 );
		activity.addPackageThemes( list, packagemanager );
		Intent intent1 = new Intent( "com.gau.go.launcherex.theme" );
		intent1.addCategory( "android.intent.category.DEFAULT" );
		List list1 = packagemanager.queryIntentActivities( intent1, 0 );
		activity.addPackageThemes( list1, packagemanager );
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage( message );
	}

	final ThemeListActivity activity;
}
