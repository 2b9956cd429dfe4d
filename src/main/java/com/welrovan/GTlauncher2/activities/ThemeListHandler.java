/*
 * Handles message 0, which ThemeLoader posts after filling the theme list, by calling
 * ThemeListActivity.showThemes. All messages are then passed to the base handler.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;
import android.os.Message;

final class ThemeListHandler extends Handler
{

	ThemeListHandler( ThemeListActivity themelistactivity )
	{
		super();
		activity = themelistactivity;
	}

	public final void handleMessage( Message message )
	{
		switch( message.what )
		{
			default:
				break;

			case 0: // '\0'
				ThemeListActivity.showThemes( activity );
				break;
		}
		super.handleMessage( message );
	}

	final ThemeListActivity activity;
}
