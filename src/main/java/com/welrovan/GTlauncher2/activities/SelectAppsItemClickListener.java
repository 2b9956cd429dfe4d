/*
 * Flips the enabled flag of the tapped entry in appItems and redraws the list. Position i maps
 * straight to appItems because the adapter shows it in order, and saving later reads these flags.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.GTlauncher2.entity.PreferenceHolder;

final class SelectAppsItemClickListener implements AdapterView.OnItemClickListener {

	final SelectAppsForTab tab;

	SelectAppsItemClickListener(SelectAppsForTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		if (((PreferenceHolder) this.tab.appItems.get(i)).isEnabled()) {
			((PreferenceHolder) this.tab.appItems.get(i)).setEnabled(false);
		} else {
			((PreferenceHolder) this.tab.appItems.get(i)).setEnabled(true);
		}
		this.tab.adapter.notifyDataSetChanged();
	}
}
