/*
 * Save button handler: while backAllowed is set, it clears it, rebuilds visibleApps from the
 * enabled entries of hiddenApps as package and class pairs, and starts HideDrawerSaveTask on a new
 * thread. Clearing backAllowed first blocks the close button and repeat saves until the task's
 * message sets it again.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;
import android.widget.Toast;

import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;

import java.util.ArrayList;

final class HideDrawerSaveClickListener implements View.OnClickListener {

	final HideDrawerAppActivity activity;

	HideDrawerSaveClickListener(HideDrawerAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.backAllowed) {
			this.activity.backAllowed = false;
			this.activity.visibleApps.clear();
			for (PreferenceHolder item : (ArrayList<PreferenceHolder>) this.activity.hiddenApps) {
				if (item.isEnabled()) {
					HideAppItem hideItem = new HideAppItem(item
							.getPreferences().intent.getComponent()
							.getPackageName(), item.getPreferences().intent
							.getComponent().getClassName());
					this.activity.visibleApps.add(hideItem);
				}
			}
			Toast.makeText(this.activity, 2131100283, 0).show();
			new Thread(new HideDrawerSaveTask(this.activity)).start();
		} else {
			Toast.makeText(this.activity, 2131100283, 0).show();
		}
	}
}
