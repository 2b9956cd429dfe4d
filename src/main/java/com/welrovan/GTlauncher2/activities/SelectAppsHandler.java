/*
 * Finishes the tab picker on any message; the save task sends one after it records the new tab.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Handler;
import android.os.Message;

final class SelectAppsHandler extends Handler {

	final SelectAppsForTab tab;

	SelectAppsHandler(SelectAppsForTab tab) {
		this.tab = tab;
	}

	@Override
	public final void handleMessage(Message msg) {
		tab.finish();

		super.handleMessage(msg);
	}
}
