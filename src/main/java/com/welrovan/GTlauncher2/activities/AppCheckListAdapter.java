/*
 * Renders UpdateAppsForTab.appItems as rows with an icon, a title and a checkbox, where the
 * checkbox mirrors each PreferenceHolder's enabled flag. Toggling is done by
 * AppToggleClickListener, which flips that flag and calls notifyDataSetChanged so this adapter
 * redraws the rows.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;
import com.welrovan.GTlauncher2.view.IconDrawable;

final class AppCheckListAdapter extends BaseAdapter
{

	AppCheckListAdapter( UpdateAppsForTab updateappsfortab )
	{
		super();
		activity = updateappsfortab;
	}

	public final int getCount()
	{
		// A null list counts as empty, so the list view shows no rows.
		return ( activity.appItems == null ) ? 0 : activity.appItems.size();
	}

	public final Object getItem( int i )
	{
		return null;
	}

	public final long getItemId( int i )
	{
		return 0L;
	}

	public final View getView( int position, View convertView, ViewGroup parent )
	{
		// The holder field is overwritten on every call and only carries the current row's views.
		holder = null;
		if( convertView == null )
		{
			convertView = LayoutInflater.from( activity.getApplicationContext() ).inflate( R.layout.app_info_view, null );
			holder = new AppViewHolder();
			holder.icon = ( ImageView ) convertView.findViewById( R.id.icon );
			holder.label = ( TextView ) convertView.findViewById( R.id.label );
			holder.checkBox = ( CheckBox ) convertView.findViewById( R.id.hide_app_checkbox );
			convertView.setTag( holder );
		}
		else
		{
			holder = ( AppViewHolder ) convertView.getTag();
		}
		// An unfocusable, unclickable checkbox lets the touch reach the row, so the list's item
		// click listener fires instead of the checkbox toggling itself.
		holder.checkBox.setFocusable( false );
		holder.checkBox.setClickable( false );
		if( ( ( PreferenceHolder ) activity.appItems.get( position ) ).isEnabled() )
			holder.checkBox.setChecked( true );
		else
			holder.checkBox.setChecked( false );
		holder.label.setText( ( ( PreferenceHolder ) activity.appItems.get( position ) ).getPreferences().title );
		IconDrawable icondrawable = new IconDrawable( ( ( PreferenceHolder ) activity.appItems.get( position ) ).getPreferences().iconBitmap );
		// The icon drawable is bounded to a square of the app icon dimension.
		int app_icon_size = activity.getApplicationContext().getResources().getDimensionPixelSize( R.dimen.app_icon_size );
		icondrawable.setBounds( 0, 0, app_icon_size, app_icon_size );
		holder.icon.setImageDrawable( icondrawable );
		return convertView;
	}

	AppViewHolder holder;
	final UpdateAppsForTab activity;
}
