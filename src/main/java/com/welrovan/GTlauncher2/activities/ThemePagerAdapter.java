package com.welrovan.GTlauncher2.activities;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Pages come straight from activity.infoFragments.
 */
final class ThemePagerAdapter extends android.support.v13.a.f
{

	public ThemePagerAdapter( ThemeDetailsActivity themedetailsactivity, FragmentManager fragmentmanager )
	{
		super( fragmentmanager );
		activity = themedetailsactivity;
	}

	/**
	 * Returns the fragment at index i; b() returns the list size, so both read the same list.
	 */
	public final Fragment a( int i )
	{
		return ( Fragment ) activity.infoFragments.get( i );
	}

	public final int b()
	{
		return activity.infoFragments.size();
	}

	final ThemeDetailsActivity activity;
}
