/*
 * Runs off the UI thread to sort AddFolderActivity's app entries with AppEntryComparator and split
 * them into runs of consecutive entries that share a section key. The groups and the count are
 * stored on the activity, and then message 0 is posted to its handler. When the list is null or
 * has exactly one entry, message 1 is posted instead.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Message;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;
import java.util.Collections;

final class AddFolderSortTask implements Runnable
{

	AddFolderSortTask( AddFolderActivity addfolderactivity )
	{
		super();
		activity = addfolderactivity;
	}

	public final void run()
	{
		Message msg = new Message();
		ArrayList array = AddFolderActivity.getAppEntries( activity );
		if( array != null && array.size() != 1 )
		{
			activity.appCount = array.size();
			Collections.sort( array, new AppEntryComparator( activity ) );
			activity.appGroups = new ArrayList();
			ArrayList<AppEntry> arraylist = new ArrayList<AppEntry>();
			String s1 = " ";
			int i1 = 0;
			do
			{
				if( i1 >= array.size() )
					break;
				String s = ( ( AppEntry ) array.get( i1 ) ).getTitle();
				// A null title stops grouping and drops one from appCount, so no entries after it
				// are grouped.
				if( s == null )
				{
					activity.appCount = activity.appCount - 1;
					break;
				}
				String s2 = AppUtils.getSectionKey( s );
				if( s2 == null )
					break;
				// A new group starts whenever the key differs, ignoring case. For example, keys A,
				// a, B give the groups [A, a] and [B].
				if( i1 != 0 && !s1.equalsIgnoreCase( s2 ) )
				{
					activity.appGroups.add( activity.appGroups.size(), arraylist );
					arraylist = new ArrayList<AppEntry>();
					arraylist.add( ( AppEntry ) array.get( i1 ) );
				}
				else
				{
					arraylist.add( ( AppEntry ) array.get( i1 ) );
				}
				i1++;
				s1 = s2;
			}
			while( true );
			if( !arraylist.isEmpty() )
				activity.appGroups.add( arraylist );
			msg.what = 0;
		}
		else
		{
			msg.what = 1;
		}
		activity.handler.sendMessage( msg );
	}

	final AddFolderActivity activity;
}
