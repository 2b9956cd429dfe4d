/*
 * Listens to the picker's ViewPager and moves the tab indicator only when a page is chosen; scroll
 * progress and scroll state are ignored.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the tab indicator from the last page's tab to the new one. pageOffset keeps the index of
 * the page shown.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final QuickSettingSelectActivity activity;

	PageChangeListener(QuickSettingSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// One tab's width: the indicator plus the margins on both of its sides.
		int tabWidth = activity.indicatorOffset * 2 + activity.iconWidth;
		// With indicatorOffset 10 and iconWidth 40 a tab is 60 wide, so going from page 0 to page
		// 2 slides the indicator from x 0 to x 120.
		Animation animation = new TranslateAnimation(tabWidth * activity.pageOffset,
				tabWidth * position, 0, 0);
		// Updated only after the animation is built, because its start point reads the old page.
		activity.pageOffset = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.indicator.startAnimation(animation);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
