/*
 * OK handler for the tab picker: it reads the tab name from the text field, rebuilds selectedApps
 * from every enabled appItems entry as a package and class pair, and runs SelectAppsTabSaveTask on
 * a new thread. The name is read here, on the UI thread, and passed to the task.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;

import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;

import java.util.ArrayList;

final class SelectAppsSaveClickListener implements View.OnClickListener {

	final SelectAppsForTab tab;

	SelectAppsSaveClickListener(SelectAppsForTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		String name = this.tab.tabNameEdit.getText().toString();
		this.tab.selectedApps.clear();
		for (PreferenceHolder item : (ArrayList<PreferenceHolder>) this.tab.appItems) {
			if (item.isEnabled()) {
				HideAppItem item2 = new HideAppItem(item.getPreferences().intent
						.getComponent().getPackageName(),
						item.getPreferences().intent.getComponent().getClassName());
				this.tab.selectedApps.add(item2);
			}
		}
		new Thread(new SelectAppsTabSaveTask(this.tab, name)).start();
	}
}
