/*
 * Toggles the enabled flag of the tapped entry in hiddenApps and asks the adapter to redraw, so
 * the row's checkbox follows. Nothing is written here; the save listener reads these flags later.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.GTlauncher2.entity.PreferenceHolder;

final class HideDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final HideDrawerAppActivity activity;

    HideDrawerItemClickListener(HideDrawerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position i indexes hiddenApps directly, because the adapter shows that list in order.
        if (((PreferenceHolder) this.activity.hiddenApps.get(i)).isEnabled()) {
            ((PreferenceHolder) this.activity.hiddenApps.get(i)).setEnabled(false);
        } else {
            ((PreferenceHolder) this.activity.hiddenApps.get(i)).setEnabled(true);
        }
        this.activity.hideAdapter.notifyDataSetChanged();
    }
}
