/*
 * Handles message 1 from ThemeApplyThread by dismissing the activity's progress dialog and
 * finishing it. Other message codes are ignored.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;
import android.os.Message;

final class ThemeDetailsHandler extends Handler
{

	ThemeDetailsHandler( ThemeDetailsActivity themedetailsactivity )
	{
		super();
		activity = themedetailsactivity;
	}

	public final void handleMessage( Message message )
	{
		switch( message.what )
		{
			default:
				break;

			case 1: // '\001'
				activity.progressDialog.dismiss();
				activity.finish();
				break;
		}
	}

	final ThemeDetailsActivity activity;
}
