/*
 * Flips the enabled flag of the clicked PreferenceHolder in UpdateAppsForTab.appItems and
 * refreshes the adapter so the row's checkbox redraws. SaveTabClickListener later turns the
 * enabled items into the tab's hidden app list.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.GTlauncher2.entity.PreferenceHolder;

final class AppToggleClickListener implements android.widget.AdapterView.OnItemClickListener
{

	AppToggleClickListener( UpdateAppsForTab updateappsfortab )
	{
		super();
		activity = updateappsfortab;
	}

	public final void onItemClick( AdapterView adapterview, View view, int position, long id )
	{
		if( ( ( PreferenceHolder ) activity.appItems.get( position ) ).isEnabled() )
			( ( PreferenceHolder ) activity.appItems.get( position ) ).setEnabled( false );
		else
			( ( PreferenceHolder ) activity.appItems.get( position ) ).setEnabled( true );
		activity.adapter.notifyDataSetChanged();
	}

	final UpdateAppsForTab activity;
}
