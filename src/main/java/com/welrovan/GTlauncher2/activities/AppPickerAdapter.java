/*
 * Backs an expandable list in ActivityPickerActivity where each group is one PackageInfo from the
 * given list and each child is one of that package's activities. Children are not cached: every
 * count or child lookup asks the activity's PackageManager for the package again by name, so a
 * package that can no longer be found shows no children. Group rows show the app label with its
 * icon on the left. Child rows show the activity label followed by its class name with the package
 * prefix removed. Every view call builds a fresh TextView and ignores the recycled view.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welrovan.GTlauncher2.IconUtils;

import java.util.List;

/**
 * ExpandableListAdapter for ActivityPickerActivity.
 */
public final class AppPickerAdapter extends BaseExpandableListAdapter
{

	public AppPickerAdapter( ActivityPickerActivity activitypickeractivity, List packages )
	{
		super();
		activity = activitypickeractivity;
		this.packages = packages;
		// iconSize sets both the height of rows built with groupParams and the left indent of
		// every row's text.
		iconSize = activitypickeractivity.getResources().getDimensionPixelSize( 0x1050000 );
		childParams = new AbsListView.LayoutParams( -1, -2 );
		groupParams = new AbsListView.LayoutParams( -1, iconSize );
	}

	/**
	 * Returns null when the package cannot be found or reports no activities. The child index is
	 * used as given.
	 */
	private ActivityInfo getActivityInfo( int group, int child )
	{
		ActivityInfo aactivityinfo[] = null;

		try
		{
			aactivityinfo = activity.packageManager.getPackageInfo( ( ( PackageInfo ) packages.get( group ) ).packageName, 1 ).activities;
		}
		catch( PackageManager.NameNotFoundException namenotfoundexception )
		{
			aactivityinfo = null;
		}

		if( null != aactivityinfo )

			return aactivityinfo[child];
		else
			return null;
	}

	private PackageInfo getGroupPackage( int group )
	{
		return ( PackageInfo ) packages.get( group );
	}

	public final Object getChild( int group, int child )
	{
		return getActivityInfo( group, child );
	}

	public final long getChildId( int group, int child )
	{
		return child;
	}

	public final int getChildrenCount( int group )
	{
		PackageInfo packageinfo;

		try
		{
			packageinfo = activity.packageManager.getPackageInfo( ( ( PackageInfo ) packages.get( group ) ).packageName, 1 );
		}
		catch( PackageManager.NameNotFoundException namenotfoundexception )
		{
			packageinfo = null;
		}

		// Returns zero children when the lookup fails or the package has no activity array.
		if( packageinfo != null && packageinfo.activities != null )
			return packageinfo.activities.length;
		else
			return 0;
	}

	private TextView createTextView()
	{
		TextView textview = new TextView( activity );
		textview.setLayoutParams( childParams );
		textview.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		textview.setPadding( iconSize, 0, 0, 0 );
		return textview;
	}

	public final View getChildView( int group, int child, boolean flag, View view, ViewGroup viewgroup )
	{
		TextView textview = createTextView();
		ActivityInfo activityinfo = getActivityInfo( group, child );

		if( activityinfo != null )
		{
			// Strips the package name from the class name. For example, com.example.app.Main in
			// package com.example.app becomes .Main and is shown as Label(.Main).
			String s = activityinfo.name.replace( activityinfo.packageName, "" );
			CharSequence charsequence = activityinfo.loadLabel( activity.packageManager );
			textview.setText( ( new StringBuilder() ).append( charsequence ).append( "(" ).append( s ).append( ")" ).toString() );
			// A found child switches to the icon-height params. Otherwise the row keeps
			// childParams and has no text.
			textview.setLayoutParams( groupParams );
		}

		return textview;
	}

	public final int getGroupCount()
	{
		return packages.size();
	}

	public final long getGroupId( int group )
	{
		return group;
	}

	public final View getGroupView( int group, boolean flag, View view, ViewGroup viewgroup )
	{

		TextView textview = createTextView();
		PackageInfo packageinfo = getGroupPackage( group );
		CharSequence charsequence = packageinfo.applicationInfo.loadLabel( activity.packageManager );
		textview.setText( charsequence );
		Drawable drawable = packageinfo.applicationInfo.loadIcon( activity.packageManager );
		// The raw app icon passes through IconUtils.createIcon before it is placed left of the
		// label.
		drawable = IconUtils.createIcon( drawable, activity );
		textview.setCompoundDrawablesWithIntrinsicBounds( drawable, null, null, null );

		return textview;
	}

	public final boolean hasStableIds()
	{
		// Ids are plain group and child positions, so they only identify the same item while the
		// package list and each package's activities keep their order.
		return true;
	}

	public final boolean isChildSelectable( int group, int child )
	{
		return true;
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
		return getGroupPackage( groupPosition );
	}

	final ActivityPickerActivity activity;
	private final AbsListView.LayoutParams childParams;
	private final int iconSize;
	private final AbsListView.LayoutParams groupParams;
	private final List packages;
}
