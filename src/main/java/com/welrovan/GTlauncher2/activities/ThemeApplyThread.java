/*
 * Applies the chosen theme off the UI thread. It always saves the theme title as CURRENT_THEME and
 * saves the theme package under the icon, package or font keys when the matching flag is set. When
 * applyLauncher is set, it calls FontHelper.apply. It then posts message 1, which
 * ThemeDetailsHandler answers by dismissing the progress dialog and finishing the activity, and
 * afterwards reloads the theme on this thread.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.FontHelper;

final class ThemeApplyThread extends Thread
{

	ThemeApplyThread( ThemeDetailsActivity themedetailsactivity, boolean applyIcon, boolean applyPackage, boolean applyFont, boolean applyLauncher )
	{
		super();
		activity = themedetailsactivity;
		this.applyIcon = applyIcon;
		this.applyPackage = applyPackage;
		this.applyFont = applyFont;
		this.applyLauncher = applyLauncher;
	}

	public final void run()
	{
		ThemeDetailsActivity themedetailsactivity = activity;
		String s = activity.themeTitle;
		String s1 = activity.themePackage;
		Handler handler = activity.handler;
		AppSettings.writeString( themedetailsactivity, "CURRENT_THEME", s );
		if( applyIcon )
			AppSettings.writeString( themedetailsactivity, "CURRENT_THEME_ICON_PKG", s1 );
		if( applyPackage )
			AppSettings.writeString( themedetailsactivity, "CURRENT_THEME_PKG", s1 );
		if( applyFont )
			AppSettings.writeString( themedetailsactivity, "CURRENT_THEME_FONT_PKG", s1 );
		if( applyLauncher )
			FontHelper.apply( themedetailsactivity, s1 );
		handler.sendEmptyMessage( 1 );
		AppUtils.reloadTheme( themedetailsactivity );
	}

	private final boolean applyFont;
	private final boolean applyIcon;
	private final boolean applyLauncher;
	private final boolean applyPackage;
	final ThemeDetailsActivity activity;
}
