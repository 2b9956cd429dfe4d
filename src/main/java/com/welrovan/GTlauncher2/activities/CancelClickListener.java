/*
 * Closes the tab editing screen by finishing the activity, without any broadcast or database
 * write.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{

	CancelClickListener( UpdateAppsForTab updateappsfortab )
	{
		super();
		activity = updateappsfortab;
	}

	public final void onClick( View view )
	{
		activity.finish();
	}

	final UpdateAppsForTab activity;
}
