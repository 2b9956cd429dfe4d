/*
 * Negative-button listener for the delete-tab dialog. Its empty onClick means cancelling changes
 * nothing, and the dialog simply closes.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.DialogInterface;

final class DeleteTabCancelListener implements android.content.DialogInterface.OnClickListener
{

	DeleteTabCancelListener( DeleteTabClickListener deletetabclicklistener )
	{
		super();
		parent = deletetabclicklistener;
	}

	public final void onClick( DialogInterface dialoginterface, int i )
	{
	}

	final DeleteTabClickListener parent;
}
