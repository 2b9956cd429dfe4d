/*
 * Lists the pager's tabItems as rows with a name and a delete icon. The count and items come from
 * pager.tabItems rather than the list given to the constructor, so listeners change that list and
 * then call notifyDataSetChanged.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.util.List;

final class TabListAdapter extends ArrayAdapter
{

	public TabListAdapter( TabSettingPager tabsettingpager, Context ctx, List infos )
	{
		super( ctx, 0, infos );
		pager = tabsettingpager;
	}

	public final Object getItem( int i )
	{
		return getTabAt( i );
	}

	public final int getCount()
	{
		return ( pager.tabItems == null ) ? 0 : pager.tabItems.size();
	}

	public final TabInfo getTabAt( int i )
	{
		return ( TabInfo ) pager.tabItems.get( i );
	}

	public final long getItemId( int i )
	{
		return ( long ) i;
	}

	public final View getView( int position, View convertView, ViewGroup parent )
	{
		// A new row is inflated on every call; convertView is not reused.
		View rowView = LayoutInflater.from( pager.getActivity() ).inflate( R.layout.tab_item_view, null );
		TextView tabName = ( TextView ) rowView.findViewById( R.id.tab_name );
		ImageView deleteBtn = ( ImageView ) rowView.findViewById( R.id.tab_delete );
		tabName.setText( ( ( TabInfo ) pager.tabItems.get( position ) ).getName() );
		deleteBtn.setImageResource( android.R.drawable.ic_menu_delete );
		// The position tag tells DeleteTabClickListener which row to remove.
		deleteBtn.setTag( Integer.valueOf( position ) );
		deleteBtn.setOnClickListener( new DeleteTabClickListener( this ) );
		// Tabs with id -1 or -2 get no delete icon, so they cannot be deleted from here.
		if( ( ( TabInfo ) pager.tabItems.get( position ) ).getId() == -1
				|| ( ( TabInfo ) pager.tabItems.get( position ) ).getId() == -2 )
		{
			deleteBtn.setVisibility( View.GONE );
		}
		return rowView;
	}

	final TabSettingPager pager;

}
