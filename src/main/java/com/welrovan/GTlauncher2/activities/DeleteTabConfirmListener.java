/*
 * On confirmation, removes the tab at the stored row position from the pager's tabItems and
 * refreshes the pager's adapter. It then broadcasts delete_drawer_tab with that same position as
 * delete_id. tabId is a list index, not a TabInfo id.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class DeleteTabConfirmListener implements android.content.DialogInterface.OnClickListener
{

	DeleteTabConfirmListener( DeleteTabClickListener deletetabclicklistener, int i )
	{
		super();
		parent = deletetabclicklistener;
		tabId = i;
	}

	public final void onClick( DialogInterface dialoginterface, int i )
	{
		parent.adapter.pager.tabItems.remove( tabId );
		parent.adapter.pager.adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setAction( "delete_drawer_tab" );
		intent.putExtra( "delete_id", tabId );
		parent.adapter.pager.getActivity().sendBroadcast( intent );
	}

	private final int tabId;
	final DeleteTabClickListener parent;
}
