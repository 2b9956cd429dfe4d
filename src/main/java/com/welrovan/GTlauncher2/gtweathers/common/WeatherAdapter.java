/*
 * Binds each weather entry of a shared list to a reusable row view, showing the temperature in the
 * unit from AppSettings, the city, the day text and an icon picked by condition code. Each row
 * gets click listeners that carry its position. RemoveClickListener mutates this same items list
 * and calls back into the activity, while ForecastClickListener handles the container tap.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.gtweathers.GTWeatherActivity;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.util.ArrayList;

public final class WeatherAdapter extends BaseAdapter {
    GTWeatherActivity activity;
    Context context;
    ArrayList items;

    public WeatherAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        // The context must be a GTWeatherActivity, or this cast throws ClassCastException.
        this.activity = (GTWeatherActivity) context;
        this.items = arrayList;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift when an item is removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The holder caches the child lookups, so a recycled row skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(2130903091, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (FrameLayout) view.findViewById(2131296517);
            viewHolder.removeButton = (ImageView) view.findViewById(2131296518);
            viewHolder.iconImage = (ImageView) view.findViewById(2131296274);
            viewHolder.tempText = (TextView) view.findViewById(2131296275);
            viewHolder.labelText = (TextView) view.findViewById(2131296276);
            viewHolder.extraIcon = (ImageView) view.findViewById(2131296277);
            viewHolder.descText = (TextView) view.findViewById(2131296278);
            viewHolder.removeButton.setTag(Integer.valueOf(position));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.labelText.setVisibility(View.VISIBLE);
        // Binding happens only for a non-null item with a title; otherwise the row's text, icon
        // and listeners stay as they were when the view was last bound.
        if (!(this.items.get(position) == null || ((WeatherInfo) this.items.get(position)).getTitle() == null)) {
            // Any setting other than "C" is shown as Fahrenheit.
            String temperatureUnit = AppSettings.getTemperatureUnit(this.context);
            WeatherUtils.showTemperature(((WeatherInfo) this.items.get(position)).getCondition().getTemp(), ((WeatherInfo) this.items.get(position)).getUnits().getTemperature(), temperatureUnit.equals("C") ? "C" : "F", viewHolder.tempText);
            viewHolder.labelText.setText(((WeatherInfo) this.items.get(position)).getLocation().getCity());
            viewHolder.descText.setText(((WeatherInfo) this.items.get(position)).getDay().getText());
            viewHolder.iconImage.setImageResource(WeatherUtils.getWeatherIcon(((WeatherInfo) this.items.get(position)).getCondition().getCode()));
            // New listeners replace the ones a recycled view held, so they carry this row's
            // current position.
            viewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
            viewHolder.container.setOnClickListener(new ForecastClickListener(this, position));
        }
        return view;
    }
}
