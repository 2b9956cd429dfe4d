/*
 * Click handler for one city row of WeatherAdapter. It reads the WeatherInfo at its fixed position
 * in the adapter's items and converts each forecast day's low and high from the service's unit to
 * the unit saved in AppSettings. It then lists the days in an alert dialog titled with the city.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import android.app.AlertDialog;
import android.view.View;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.gtweathers.model.Day;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

/** Shows the forecast days of the tapped city, each as "day date: text low~high" in the chosen unit. */
final class ForecastClickListener implements View.OnClickListener {
    final WeatherAdapter adapter;
    private final int position;

    ForecastClickListener(WeatherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position was fixed when the listener was made; if the items list has shrunk since
        // then, get throws.
        WeatherInfo weatherInfo = (WeatherInfo) this.adapter.items.get(this.position);
        String unit = AppSettings.getTemperatureUnit(this.adapter.context);
        StringBuilder days = new StringBuilder();
        for (Day day : weatherInfo.getForecast()) {
            String[] range = WeatherUtils.formatTemperatureRange(day.getLow(), day.getHigh(), weatherInfo.getUnits().getTemperature(), unit, null);
            // Entries 0 and 1 of the formatted range are joined with '~', and entry 3 follows the
            // high; entry 2 is not used.
            days.append(day.getDay()).append(' ').append(day.getDate()).append(": ").append(day.getText())
                    .append("  ").append(range[0]).append('~').append(range[1]).append(range[3]).append('\n');
        }
        // trim drops the newline after the last day; with no forecast days the message is empty.
        new AlertDialog.Builder(this.adapter.activity).setTitle(weatherInfo.getLocation().getCity()).setMessage(days.toString().trim())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
