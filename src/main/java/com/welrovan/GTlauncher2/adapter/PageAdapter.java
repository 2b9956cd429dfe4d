/*
 * Pages a list of views for a ViewPager. A page is added to the container when it is created and
 * removed when it is destroyed, and the view itself is the page key, so isViewFromObject is an
 * identity check.
 */
package com.welrovan.GTlauncher2.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a fixed list of views; each page object is its view.
 */
public class PageAdapter extends PagerAdapter
{
	private List views;

	public PageAdapter(List views)
	{
		this.views = views;
	}

	@Override
	public final int getCount()
	{
		return views.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		View page = (View) views.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
