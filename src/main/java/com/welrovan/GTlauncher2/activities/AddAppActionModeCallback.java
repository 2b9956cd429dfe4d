/*
 * Drives the multi-select mode of AddAppActivity's app list. Each check toggle flips the matching
 * AppEntry in activity.appGroups. The checked count, taken from the list view, then sets the
 * action-mode title and subtitle and decides whether the add and folder buttons are enabled.
 * Creating the mode shows the button bar and divider, and destroying it unchecks every entry and
 * hides them again. All state lives on the activity; this class only caches three resource
 * strings.
 */
package com.welrovan.GTlauncher2.activities;

import android.graphics.Color;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;

final class AddAppActionModeCallback implements android.widget.AbsListView.MultiChoiceModeListener
{

	AddAppActionModeCallback( AddAppActivity addappactivity )
	{
		super();
		activity = addappactivity;
		// The three label strings are read once here and reused for every title and subtitle
		// update.
		titleFormat = activity.getResources().getString( 2131099827 );
		subtitleFormat = activity.getResources().getString( 2131099828 );
		clearSubtitle = activity.getResources().getString( 2131099830 );
	}

	public final boolean onActionItemClicked( ActionMode actionmode, MenuItem menuitem )
	{
		menuitem.getItemId();
		return true;
	}

	public final boolean onCreateActionMode( ActionMode actionmode, Menu menu )
	{
		int i = activity.appListView.getCheckedItemCount();
		actionmode.setTitle( ( new StringBuilder() ).append( i ).append( "  " ).append( titleFormat ).toString() );
		// The subtitle shows remaining capacity: with maxAppCount 10 and 3 items checked it reads
		// 7 followed by the subtitle text.
		actionmode.setSubtitle( ( new StringBuilder() ).append( activity.maxAppCount - i ).append( " " ).append( subtitleFormat ).toString() );
		activity.buttonBar.setVisibility( View.VISIBLE );
		activity.buttonDivider.setVisibility( View.VISIBLE );
		return true;
	}

	public final void onDestroyActionMode( ActionMode actionmode )
	{
		// Clears the check flag on every entry in every group so the next selection starts empty,
		// then refreshes the adapter so rows redraw unchecked.
		for( int i = 0; i < activity.appGroups.size(); i++ )
		{
			for( int k = 0; k < ( ( ArrayList ) activity.appGroups.get( i ) ).size(); k++ )
				( ( AppEntry ) ( ( ArrayList ) activity.appGroups.get( i ) ).get( k ) ).setChecked( false );

		}

		activity.appAdapter.notifyDataSetChanged();
		activity.buttonBar.setVisibility( View.GONE );
		activity.buttonDivider.setVisibility( View.GONE );
	}

	public final void onItemCheckedStateChanged( ActionMode actionmode, int i, long l, boolean flag )
	{
		// Maps the flat list position to a group and child index. Any position that maps outside
		// the groups, such as a negative index, leaves everything unchanged.
		int j = activity.appAdapter.getGroupIndex( i );
		int k = activity.appAdapter.getChildIndex( i );
		if( j >= 0 && j <= activity.appGroups.size() - 1 && k >= 0 && k <= ( ( ArrayList ) activity.appGroups.get( j ) ).size() - 1 )
		{
			if( ( ( AppEntry ) ( ( ArrayList ) activity.appGroups.get( j ) ).get( k ) ).isChecked() )
				( ( AppEntry ) ( ( ArrayList ) activity.appGroups.get( j ) ).get( k ) ).setChecked( false );
			else
				( ( AppEntry ) ( ( ArrayList ) activity.appGroups.get( j ) ).get( k ) ).setChecked( true );
			activity.appAdapter.notifyDataSetChanged();
			// The count comes from the list view's own checked state, not from the AppEntry flags.
			int i1 = activity.appListView.getCheckedItemCount();
			actionmode.setTitle( ( new StringBuilder() ).append( i1 ).append( "  " ).append( titleFormat ).toString() );
			// Adding needs between 1 and maxAppCount checked. Outside that range the button is
			// greyed and made unclickable, and the subtitle switches to the clear text.
			if( i1 > 0 && i1 <= activity.maxAppCount )
			{
				activity.addButton.setClickable( true );
				activity.addButton.setTextColor( Color.WHITE );
				actionmode.setSubtitle( ( new StringBuilder() ).append( activity.maxAppCount - i1 ).append( "  " ).append( subtitleFormat )
						.toString() );
			}
			else
			{
				activity.addButton.setClickable( false );
				activity.addButton.setTextColor( Color.GRAY );
				actionmode.setSubtitle( clearSubtitle );
			}
			// A folder needs at least two apps and at most maxFolderAppCount.
			if( i1 > 1 && i1 <= activity.maxFolderAppCount )
			{
				activity.folderButton.setClickable( true );
				activity.folderButton.setTextColor( Color.WHITE );
			}
			else
			{
				activity.folderButton.setClickable( false );
				activity.folderButton.setTextColor( Color.GRAY );
			}
		}
	}

	public final boolean onPrepareActionMode( ActionMode actionmode, Menu menu )
	{
		// Returning false tells the framework that nothing in the menu was changed.
		return false;
	}

	final AddAppActivity activity;
	String clearSubtitle;
	String subtitleFormat;
	String titleFormat;
}
