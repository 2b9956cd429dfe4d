/*
 * Passes the gesture picker's page list to PageAdapter's constructor; the activity argument is not
 * stored.
 */
package com.welrovan.GTlauncher2.activities;

import com.welrovan.GTlauncher2.adapter.PageAdapter;

import java.util.List;

/**
 * Pages of the gesture action picker, one ready-made view each.
 */
final class PagesAdapter extends PageAdapter {

	PagesAdapter(GestureSelectActivity activity, List pages) {
		super(pages);
	}
}
