/*
 * Binds a tab to a fixed pager index given at construction; tapping the tab switches the pager to
 * that page.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.view.View;

/**
 * Shows the page of the tapped tab.
 */
final class TabClickListener implements View.OnClickListener {
	private final int index;
	final QuickSettingSelectActivity activity;

	TabClickListener(QuickSettingSelectActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(index);
	}
}
