/*
 * Keeps a list of WeatherInfo rows, one per saved woeid, and fills each row with a forecast
 * fetched off the UI thread. Every network and database call goes to a single-thread executor, so
 * tasks run one at a time in the order they were submitted. Each task posts its result back with
 * runOnUiThread. The cities list is only read or changed on the UI thread; worker tasks get just
 * the woeid string. Adding a city, locating and refreshing all end in fetch, which stores the
 * result and replaces the city's row.
 */
package com.welrovan.GTlauncher2.gtweathers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.gtweathers.common.WeatherAdapter;
import com.welrovan.GTlauncher2.gtweathers.common.WeatherUtils;
import com.welrovan.GTlauncher2.gtweathers.database.WeatherForecastDao;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The weather screen: the saved cities (GTWeather_Woeids) with their current weather. A city is
 * added by name or by the last known location, removed (not the current-location one), and tapped
 * for its forecast days. Network and database work runs on one worker thread, in order.
 */
public class GTWeatherActivity extends Activity implements View.OnClickListener {
    /**
     * With a single thread, a delete queued after a fetch for the same city always runs after that
     * fetch.
     */
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * WeatherInfo rows in display order. The adapter reads this same list, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final ArrayList cities = new ArrayList();
    private WeatherAdapter adapter;
    private WeatherForecastDao forecastDao;
    private EditText cityInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtweather_main);
        this.forecastDao = new WeatherForecastDao(this);
        this.cityInput = (EditText) findViewById(R.id.weather_city_input);
        findViewById(R.id.weather_add).setOnClickListener(this);
        findViewById(R.id.weather_locate).setOnClickListener(this);
        findViewById(R.id.weather_unit).setOnClickListener(this);
        findViewById(R.id.weather_refresh).setOnClickListener(this);
        // Each saved woeid starts as a row that holds only its woeid until refresh brings its
        // forecast.
        for (String woeid : WeatherUtils.getWoeids(this)) {
            WeatherInfo weatherInfo = new WeatherInfo();
            weatherInfo.setWoeid(woeid);
            this.cities.add(weatherInfo);
        }
        // Done before the adapter exists, so the first draw already flags the current-location
        // row.
        markCurrentLocation();
        this.adapter = new WeatherAdapter(this, this.cities);
        ((ListView) findViewById(R.id.weather_list)).setAdapter(this.adapter);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // A shut-down executor takes no new tasks, but tasks already queued still run.
        this.worker.shutdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.weather_add) {
            final String name = this.cityInput.getText().toString().trim();
            if (name.length() > 0) {
                this.worker.execute(new Runnable() {
                    public void run() {
                        final ArrayList places = WeatherUtils.searchPlaces(name);
                        // The choice dialog has to be built on the UI thread, so the search result
                        // is handed back here.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                choosePlace(places);
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.weather_locate) {
            // Only the coarse permission is checked. When it is missing, both permissions are
            // requested under code 1 and this tap ends without locating.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
                return;
            }
            Toast.makeText(this, R.string.gtweather_locating, Toast.LENGTH_SHORT).show();
            this.worker.execute(new Runnable() {
                public void run() {
                    // The last known location is read and looked up on the worker. located treats
                    // a null or empty woeid as no city found.
                    final String woeid = WeatherUtils.findWoeidByLocation(WeatherUtils.getLastLocation(GTWeatherActivity.this));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            located(woeid);
                        }
                    });
                }
            });
        } else if (id == R.id.weather_unit) {
            // Switches between "C" and "F"; any stored value other than "C" becomes "C". The list
            // is then redrawn.
            AppSettings.setTemperatureUnit(this, AppSettings.getTemperatureUnit(this).equals("C") ? "F" : "C");
            this.adapter.notifyDataSetChanged();
        } else if (id == R.id.weather_refresh) {
            refresh();
        }
    }

    /** Drops the stored forecast of a city that the list no longer holds. */
    public void removeCity(final String woeid) {
        // The delete is queued behind any pending fetch, so a fetch already queued for this city
        // writes its row before the delete removes it.
        this.worker.execute(new Runnable() {
            public void run() {
                GTWeatherActivity.this.forecastDao.delete(woeid);
            }
        });
    }

    /** Saves the woeids of the listed cities, in list order. */
    public void updateCities(ArrayList items) {
        String[] woeids = new String[items.size()];
        for (int i = 0; i < woeids.length; i++) {
            woeids[i] = ((WeatherInfo) items.get(i)).getWoeid();
        }
        WeatherUtils.saveWoeids(this, woeids);
    }

    private void choosePlace(final ArrayList places) {
        if (places.isEmpty()) {
            Toast.makeText(this, R.string.addcity_search_empty_lable, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            WeatherInfo place = (WeatherInfo) places.get(i);
            // Each choice is shown as "city, region, country". names and places share indexes, so
            // the tapped index picks the matching place.
            names[i] = place.getLocation().getCity() + ", " + place.getLocation().getRegion() + ", " + place.getLocation().getCountry();
        }
        new AlertDialog.Builder(this).setTitle(R.string.addcity_search_result_label).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                addCity((WeatherInfo) places.get(which));
            }
        }).show();
    }

    private void addCity(WeatherInfo place) {
        // Duplicates are judged by woeid alone; on a match the list stays unchanged.
        if (indexOf(place.getWoeid()) >= 0) {
            Toast.makeText(this, R.string.cityexists, Toast.LENGTH_SHORT).show();
            return;
        }
        // The place is appended and saved before the fetch, so its row shows at once with the
        // search result's data until the forecast replaces it.
        this.cities.add(place);
        updateCities(this.cities);
        this.adapter.notifyDataSetChanged();
        fetch(place.getWoeid());
    }

    private void located(String woeid) {
        if (woeid == null || woeid.length() == 0) {
            Toast.makeText(this, R.string.gtweather_locat_city_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The woeid is saved as the current location even when the city is already listed. That
        // row then keeps its place and is not fetched again here.
        WeatherUtils.saveWoeid(this, woeid);
        if (indexOf(woeid) < 0) {
            WeatherInfo weatherInfo = new WeatherInfo();
            weatherInfo.setWoeid(woeid);
            this.cities.add(0, weatherInfo);
            updateCities(this.cities);
            fetch(woeid);
        }
        markCurrentLocation();
        this.adapter.notifyDataSetChanged();
    }

    private void markCurrentLocation() {
        String current = WeatherUtils.getWoeid(this);
        // Exactly the rows whose woeid equals the stored current one are flagged and all others
        // are cleared, so a former current city loses its flag.
        for (Object city : this.cities) {
            ((WeatherInfo) city).setCurrentLocation(current.equals(((WeatherInfo) city).getWoeid()));
        }
    }

    private int indexOf(String woeid) {
        for (int i = 0; i < this.cities.size(); i++) {
            if (((WeatherInfo) this.cities.get(i)).getWoeid().equals(woeid)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        for (Object city : this.cities) {
            // One fetch per row, queued in list order; they run one after another on the worker.
            fetch(((WeatherInfo) city).getWoeid());
        }
    }

    /** Fetches a city's forecast on the worker, keeps it in the database and shows it in the city's row. */
    private void fetch(final String woeid) {
        this.worker.execute(new Runnable() {
            public void run() {
                final WeatherInfo weatherInfo = WeatherUtils.fetchForecast(woeid);
                if (weatherInfo != null) {
                    // Inserts when the city has no stored forecast yet, and otherwise updates the
                    // stored one in place.
                    if (GTWeatherActivity.this.forecastDao.findByWoeid(woeid) == null) {
                        GTWeatherActivity.this.forecastDao.insert(weatherInfo);
                    } else {
                        GTWeatherActivity.this.forecastDao.update(weatherInfo, woeid);
                    }
                    WeatherUtils.saveRefreshTime(GTWeatherActivity.this);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The index is looked up again on the UI thread because the list may have
                        // changed while the fetch ran; a city removed in the meantime gets no row
                        // back.
                        int index = indexOf(woeid);
                        if (weatherInfo == null) {
                            Toast.makeText(GTWeatherActivity.this, R.string.no_weather_info, Toast.LENGTH_SHORT).show();
                        } else if (index >= 0) {
                            // The fresh object replaces the old row, so the current-location flag
                            // is set again on it.
                            GTWeatherActivity.this.cities.set(index, weatherInfo);
                            markCurrentLocation();
                            GTWeatherActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
