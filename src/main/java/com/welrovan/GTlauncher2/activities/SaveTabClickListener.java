/*
 * Saves the tab being edited in UpdateAppsForTab. It renames the TabInfo if the text changed and
 * rebuilds hiddenItems from every enabled app as package and class name pairs. It then broadcasts
 * update_drawer_tab with the tab position and that list, writes the same data on a background
 * SaveTabRunnable, and closes the screen.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.Intent;
import android.view.View;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.util.Iterator;

final class SaveTabClickListener implements android.view.View.OnClickListener
{

	SaveTabClickListener( UpdateAppsForTab updateappsfortab )
	{
		super();
		activity = updateappsfortab;
	}

	public final void onClick( View view )
	{
		// activity.tabId is a list position. The database id that SaveTabRunnable uses comes from
		// the TabInfo at that position.
		int i = ( ( TabInfo ) AppUtils.tabList.get( activity.tabId ) ).getId();
		String s = activity.tabNameEdit.getText().toString();
		if( !s.equals( activity.tabName ) )
			( ( TabInfo ) AppUtils.tabList.get( activity.tabId ) ).setName( s );
		// hiddenItems must be refilled before the broadcast and the thread start, because both
		// read it.
		activity.hiddenItems.clear();
		Iterator iterator = activity.appItems.iterator();
		do
		{
			if( !iterator.hasNext() )
				break;
			PreferenceHolder preferenceholder = ( PreferenceHolder ) iterator.next();
			if( preferenceholder.isEnabled() )
			{
				HideAppItem hideappitem = new HideAppItem( preferenceholder.getPreferences().intent.getComponent().getPackageName(),
						preferenceholder.getPreferences().intent.getComponent().getClassName() );
				activity.hiddenItems.add( hideappitem );
			}
		}
		while( true );
		Intent intent = new Intent();
		intent.putExtra( "select_id", activity.tabId );
		intent.setAction( "update_drawer_tab" );
		intent.putParcelableArrayListExtra( "pakteam", activity.hiddenItems );
		activity.sendBroadcast( intent );
		( new Thread( new SaveTabRunnable( activity, i, s ) ) ).start();
		activity.finish();
	}

	final UpdateAppsForTab activity;
}
