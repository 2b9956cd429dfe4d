/*
 * Moves the gesture picker's tab arrow when the ViewPager selects a page, and keeps the shown
 * index in the activity's selectedIndex.
 */
package com.welrovan.GTlauncher2.activities;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the arrow under the tab of the page now shown.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private GestureSelectActivity activity;

	PageChangeListener(GestureSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// Each tab spans the arrow plus pageOffset on both sides. With pageOffset 40 and
		// arrowWidth 100 a tab is 180 wide, and going from page 0 to page 2 slides the arrow from
		// 0 to 360. fillAfter keeps the arrow there, so the next slide starts at selectedIndex
		// times the tab width.
		int tabWidth = activity.pageOffset * 2 + activity.arrowWidth;
		Animation animation = new TranslateAnimation(activity.selectedIndex * tabWidth, index * tabWidth, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.arrowImage.startAnimation(animation);
		activity.selectedIndex = index;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
