/*
 * Cancel handler that finishes the tab picker at once, with nothing saved.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;

final class SelectAppsCloseClickListener implements View.OnClickListener {

	final SelectAppsForTab tab;

	SelectAppsCloseClickListener(SelectAppsForTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		this.tab.finish();
	}
}
