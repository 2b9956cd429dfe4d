/*
 * Each tab gets its own listener with a fixed page index. A change of page made by setCurrentItem
 * is reported to the pager's page-change listener.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;

/**
 * Shows the picker page of the tab that was tapped.
 */
final class TabClickListener implements View.OnClickListener {
	private GestureSelectActivity activity;
	private int index;

	TabClickListener(GestureSelectActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(index);
	}
}
