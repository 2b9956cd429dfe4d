/*
 * Tracks one touch gesture on an AbsListView: the down records the item and the scroll position,
 * and the up compares them. Subclasses receive the result by overriding onItemMoved.
 */
package com.welrovan.GTlauncher2.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * Moves an item of a list or grid: a finger put down on one item and lifted on another, without
 * the list scrolling in between, reports the two positions to onItemMoved.
 */
public class ItemMoveListener implements View.OnTouchListener {
	private int from = AdapterView.INVALID_POSITION;
	private int firstVisible;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AbsListView list = (AbsListView) v;
		int position = list.pointToPosition((int) event.getX(), (int) event.getY());
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			from = position;
			// Saved so that a gesture that scrolled the list, shifting items under the finger, is
			// not taken as a move.
			firstVisible = list.getFirstVisiblePosition();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && from != AdapterView.INVALID_POSITION
				&& position != AdapterView.INVALID_POSITION && position != from && firstVisible == list.getFirstVisiblePosition()) {
			onItemMoved(from, position);
			from = AdapterView.INVALID_POSITION;
			// Consumes the up, so the list does not also treat it as a click; every other event
			// passes on to the list.
			return true;
		}
		return false;
	}

	public void onItemMoved(int from, int to) {
	}
}
