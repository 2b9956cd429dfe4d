/*
 * Forwards a drag move from the grid to AddAppActivity.moveApp, passing the activity plus the from
 * and to positions.
 */
package com.welrovan.GTlauncher2.activities;

import com.welrovan.GTlauncher2.view.ItemMoveListener;

final class AddAppGridListener extends ItemMoveListener
{

	AddAppGridListener( AddAppActivity addappactivity )
	{
		super();
		activity = addappactivity;
	}

	@Override
	public final void onItemMoved( int from, int to )
	{
		AddAppActivity.moveApp( activity, from, to );
	}

	final AddAppActivity activity;
}
