/*
 * Handles a tap on a row's remove control. A city is dropped from the activity's stored cities and
 * from the adapter's shared list, unless it is the current-location entry, which only triggers a
 * toast.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import android.view.View;

import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

final class RemoveClickListener implements View.OnClickListener {
    final WeatherAdapter adapter;
    private final int position;

    RemoveClickListener(WeatherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!((WeatherInfo) this.adapter.items.get(this.position)).isCurrentLocation()) {
            // The woeid is read before the item leaves the list.
            this.adapter.activity.removeCity(((WeatherInfo) this.adapter.items.get(this.position)).getWoeid());
            this.adapter.items.remove(this.position);
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.updateCities(this.adapter.items);
            WeatherUtils.listChanged = true;
            return;
        }
        WeatherUtils.showToast(this.adapter.context, 2131100097);
    }
}
