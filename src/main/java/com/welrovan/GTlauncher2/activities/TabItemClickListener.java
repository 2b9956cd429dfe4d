/*
 * Opens UpdateAppsForTab for the tapped tab, passing its row position as select_id with request
 * code 1. Tabs whose id is -1 or -2 cannot be edited and show a toast instead, which matches
 * TabListAdapter hiding their delete icon.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.entity.TabInfo;

final class TabItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	TabItemClickListener( TabSettingPager tabsettingpager )
	{
		super();
		pager = tabsettingpager;
	}

	public final void onItemClick( AdapterView adapterview, View view, int position, long id )
	{
		if( ( ( TabInfo ) pager.tabItems.get( position ) ).getId() != -1
				&& ( ( TabInfo ) pager.tabItems.get( position ) ).getId() != -2 )
		{
			Intent intent = new Intent();
			intent.putExtra( "select_id", position );
			intent.setClass( pager.getActivity(), UpdateAppsForTab.class );
			pager.startActivityForResult( intent, 1 );
		}
		else
		{
			Toast.makeText( pager.getActivity(), 2131100291, Toast.LENGTH_SHORT ).show();
		}
	}

	final TabSettingPager pager;
}
