/*
 * Exercises the weather screen and its helper calls end to end over plain HTTP. A local weather
 * server starts on a free port and the JVM's http proxy properties point at it, so every request
 * the app makes lands there. One test calls the search, forecast and location lookups directly.
 * The others drive the screen's buttons and list rows, waiting for its background worker and the
 * main looper before reading the rows. The server's city file fixes every city, code and
 * temperature asserted.
 */
package com.welrovan.GTlauncher2.gtweathers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.gtweathers.common.WeatherUtils;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weatherservice.WeatherServer;

/** The weather screen and the three service requests, against the weather service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GTWeatherActivityTest {
    private WeatherServer server;
    private GTWeatherActivity activity;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the OS choose a free port; getPort gives the real one for the proxy setting.
        this.server = WeatherServer.start(0, "stubs/weatherservice/cities.txt");
        // With http.proxyHost and http.proxyPort set, every http URL the app opens is sent to this
        // server, whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(this.server.getPort()));
    }

    @After
    public void stopService() {
        // Cleared before the server stops, so later tests in the same JVM do not send requests to
        // a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        this.server.stop();
    }

    @Test
    public void serviceAnswersPlaceSearchForecastAndLocation() {
        // The search matches part of a name: "york" finds exactly one place.
        ArrayList places = WeatherUtils.searchPlaces("york");
        assertEquals(1, places.size());
        assertEquals("2459115", ((WeatherInfo) places.get(0)).getWoeid());
        assertEquals("United States", ((WeatherInfo) places.get(0)).getLocation().getCountry());
        WeatherInfo tokyo = WeatherUtils.fetchForecast("1118370");
        assertEquals("Tokyo", tokyo.getLocation().getCity());
        assertEquals("73", tokyo.getCondition().getTemp());
        assertEquals(32, tokyo.getCondition().getCode());
        assertEquals("F", tokyo.getUnits().getTemperature());
        assertEquals(5, tokyo.getForecast().size());
        assertEquals("75", tokyo.getDay().getHigh());
        // An id the server does not know gives null rather than an empty forecast.
        assertNull(WeatherUtils.fetchForecast("1"));
        // Latitude first, then longitude; this point resolves to an id the city file holds.
        assertEquals("1105779", WeatherUtils.findWoeidByLocation(new double[]{-33.9, 151.2}));
    }

    @Test
    public void weatherScreenAddsRemovesConvertsAndLocates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Confirms the screen is reachable from the app list before launching it with that same
        // intent.
        assertTrue(context.getPackageManager().queryIntentActivities(launch, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(GTWeatherActivity.class.getName())));
        this.activity = Robolectric.buildActivity(GTWeatherActivity.class, launch).setup().get();
        settle();
        // The default city arrives in Fahrenheit and shows in Celsius: 64 F becomes 17 ℃.
        assertRow(0, "17℃", R.drawable.weather_cloudy);

        add("London");
        add("Paris");
        assertRow(1, "11℃", R.drawable.weather_showers);
        assertRow(2, "15℃", R.drawable.weather_cloudy);
        // An unknown name opens no choice dialog, so add() only settles and the toast reports the
        // result.
        add("Atlantis");
        assertEquals("No city found", ShadowToast.getTextOfLatestToast());

        // Removing London shifts Paris up to row 1, and the saved id list shrinks with it.
        row(1).findViewById(R.id.weather_remove).performClick();
        settle();
        assertEquals(2, list().getCount());
        assertRow(1, "15℃", R.drawable.weather_cloudy);
        assertEquals("2459115,615702", String.join(",", WeatherUtils.getWoeids(this.activity)));
        // Row 0 holds the default city; its remove is refused with a toast and the count stays at
        // 2.
        row(0).findViewById(R.id.weather_remove).performClick();
        assertEquals(this.activity.getString(R.string.not_delete_default_city), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list().getCount());

        // The unit button switches every row: 17 ℃ back to 64 ℉, and Paris's 15 ℃ to 59 ℉.
        this.activity.findViewById(R.id.weather_unit).performClick();
        settle();
        assertRow(0, "64℉", R.drawable.weather_cloudy);
        assertRow(1, "59℉", R.drawable.weather_cloudy);

        // Tapping a row's container opens a dialog with one line per forecast day, five lines for
        // the five days the server returns.
        row(1).findViewById(R.id.weather_container).performClick();
        AlertDialog forecast = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Paris", shadowOf(forecast).getTitle().toString());
        assertEquals(5, shadowOf(forecast).getMessage().toString().split("\n").length);
        assertTrue(shadowOf(forecast).getMessage().toString().contains("Partly Cloudy  48~63℉"));
        forecast.dismiss();

        // Both location permissions and a last known network fix are set, so locate can answer
        // from the shadowed LocationManager.
        shadowOf(this.activity.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(139.8);
        shadowOf((LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Locating inserts the found city, Tokyo, at row 0 and makes it the default id, pushing
        // New York to row 1.
        this.activity.findViewById(R.id.weather_locate).performClick();
        settle();
        assertEquals(3, list().getCount());
        assertRow(0, "73℉", R.drawable.weather_sunny);
        assertEquals("1118370", WeatherUtils.getWoeid(this.activity));
        // New York is no longer the default, so this time its remove succeeds.
        row(1).findViewById(R.id.weather_remove).performClick();
        assertEquals("1118370,615702", String.join(",", WeatherUtils.getWoeids(this.activity)));
    }

    @Test
    public void eachRowNamesItsCity() throws Exception {
        // Built without the launcher intent, so the screen must also start without one.
        this.activity = Robolectric.buildActivity(GTWeatherActivity.class).setup().get();
        settle();
        add("Paris");
        // Each label names its own city: New York first as the default, then Paris.
        assertEquals("New York", ((TextView) row(0).findViewById(R.id.weather_label)).getText().toString());
        assertEquals("Paris", ((TextView) row(1).findViewById(R.id.weather_label)).getText().toString());
    }

    private void add(String name) throws Exception {
        ((EditText) this.activity.findViewById(R.id.weather_city_input)).setText(name);
        this.activity.findViewById(R.id.weather_add).performClick();
        settle();
        // The latest dialog may be one an earlier add already dismissed; checking isShowing keeps
        // a stale choice from being clicked again.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        if (choice != null && choice.isShowing()) {
            // Chooses the first listed place, then settles again for the work that choice starts.
            shadowOf(choice).clickOnItem(0);
            settle();
        }
    }

    /** Waits for the worker's queued work and the main thread's answers to it. */
    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            // If the worker runs tasks in submission order, an empty task's result arrives only
            // after the work queued before it. get caps that wait at 10 s, and three rounds with
            // an idle after each cover work the main thread hands back to the worker.
            this.activity.worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ListView list() {
        return (ListView) this.activity.findViewById(R.id.weather_list);
    }

    private View row(int position) {
        // getChildAt counts visible children; these match list positions here because the short
        // list is never scrolled.
        return list().getChildAt(position);
    }

    private void assertRow(int position, String temperature, int icon) {
        assertEquals(temperature, ((TextView) row(position).findViewById(R.id.weather_temp)).getText().toString());
        // The shadow records the resource id a drawable was loaded from, so the icon is compared
        // by resource rather than by pixels.
        assertEquals(icon, shadowOf(((ImageView) row(position).findViewById(R.id.weather_icon)).getDrawable()).getCreatedFromResId());
    }
}
