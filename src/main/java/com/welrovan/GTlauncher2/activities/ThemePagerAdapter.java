package com.welrovan.GTlauncher2.activities;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Pages come straight from activity.infoFragments.
 */
final class ThemePagerAdapter extends android.support.v13.app.FragmentPagerAdapter
{

	public ThemePagerAdapter( ThemeDetailsActivity themedetailsactivity, FragmentManager fragmentmanager )
	{
		super( fragmentmanager );
		activity = themedetailsactivity;
	}

	/**
	 * Returns the fragment at index i; getCount() returns the list size, so both read the same list.
	 */
	public final Fragment getItem( int i )
	{
		return ( Fragment ) activity.infoFragments.get( i );
	}

	public final int getCount()
	{
		return activity.infoFragments.size();
	}

	final ThemeDetailsActivity activity;
}
