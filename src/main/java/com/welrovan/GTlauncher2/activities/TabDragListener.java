/*
 * Applies a drag-and-drop reorder with the same remove-then-insert step to the tab adapter,
 * AppUtils.tabList and AppsCustomizeTabHost.tabSpecs. This keeps the three lists aligned by
 * position. It then broadcasts update_drawer_tablist.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.Intent;
import android.widget.TabHost;

import com.welrovan.GTlauncher2.AppsCustomizeTabHost;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.TabInfo;
import com.welrovan.GTlauncher2.otherview.DragSortListView;

final class TabDragListener implements DragSortListView.DropListener
{

	TabDragListener( TabSettingPager tabsettingpager )
	{
		super();
		pager = tabsettingpager;
	}

	public final void drop( int from, int to )
	{
		if( from != to )
		{
			// Remove, then insert at the target: with A, B, C and a move from 0 to 2, removing
			// gives B, C and inserting gives B, C, A.
			TabInfo temp = pager.adapter.getTabAt( from );
			pager.adapter.remove( temp );
			pager.adapter.insert( temp, to );

			AppUtils.tabList.remove( from );
			AppUtils.tabList.add( to, temp );

			Intent intent;
			TabHost.TabSpec spec = ( TabHost.TabSpec ) AppsCustomizeTabHost.tabSpecs.get( from );
			AppsCustomizeTabHost.tabSpecs.remove( from );
			AppsCustomizeTabHost.tabSpecs.add( to, spec );
			// wait until the previous tab list update has been handled
			while( AppUtils.tabListUpdatePending )
			{

			}
			intent = new Intent( "update_drawer_tablist" );
			pager.getActivity().sendBroadcast( intent );

			// Setting the flag after sending makes the next drop spin until something clears it.
			AppUtils.tabListUpdatePending = true;
		}
	}

	final TabSettingPager pager;
}
