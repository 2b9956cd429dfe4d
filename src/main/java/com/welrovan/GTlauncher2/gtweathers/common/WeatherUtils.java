/*
 * Shared helpers for the weather screens: they store the selected and saved woeids and the last
 * refresh time in preferences, convert and display temperatures between Celsius and Fahrenheit,
 * and map condition codes to icons. Network lookups fetch XML and hand it to SAX parsers
 * (PlaceParser, ForecastParser, FlickrParser). The location path runs getLastLocation, then
 * findWoeidByLocation, then fetchForecast. Static flags hold state shared across the package, such
 * as listChanged, which RemoveClickListener sets after a removal.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class WeatherUtils {
    /**
     * Indexed by condition code minus one; the 47 entries cover codes 1 through 47.
     */
    static int[] WEATHER_ICONS = {2130837711, 2130837716, 2130837717, 2130837720, 2130837723, 2130837723, 2130837723, 2130837719, 2130837719, 2130837718, 2130837718, 2130837718, 2130837723, 2130837722, 2130837721, 2130837722, 2130837715, 2130837723, 2130837724, 2130837714, 2130837713, 2130837714, 2130837716, 2130837716, 2130837712, 2130837713, 2130837713, 2130837713, 2130837713, 2130837713, 2130837725, 2130837726, 2130837725, 2130837726, 2130837723, 2130837726, 2130837717, 2130837717, 2130837717, 2130837720, 2130837721, 2130837721, 2130837725, 2130837713, 2130837720, 2130837722, 2130837720};
    public static String defaultWoeid = "2459115";
    /**
     * Set to true by RemoveClickListener after a city is removed.
     */
    public static boolean listChanged = false;
    public static boolean loading = false;
    public static boolean refreshRequested = false;
    public static boolean syncing = false;
    public static boolean updating = false;

    /**
     * Strings over 12 characters keep their first 10 and gain "...", giving 13 characters; a
     * 12-character string is returned unchanged, and null throws NullPointerException.
     */
    public static String abbreviate(String text) {
        if (text.length() > 12) {
            return String.valueOf(text.substring(0, 10)) + "...";
        }
        return text;
    }

    /**
     * commit writes synchronously, so a following getWoeid sees the new value.
     */
    public static void saveWoeid(Context context, String woeid) {
        context.getSharedPreferences("GTWeather", 0).edit().putString("GTWeather_Woeid", woeid).commit();
    }

    public static String getWoeid(Context context) {
        return context.getSharedPreferences("GTWeather", 0).getString("GTWeather_Woeid", defaultWoeid);
    }

    /**
     * Joins with commas and no trailing separator: {"a","b"} becomes "a,b", and an empty array
     * stores an empty string.
     */
    public static void saveWoeids(Context context, String[] woeids) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GTWeather", 0);
        String joined = "";
        for (int i = 0; i < woeids.length; i++) {
            if (i < woeids.length - 1) {
                joined = String.valueOf(String.valueOf(joined) + woeids[i]) + ",";
            } else {
                joined = String.valueOf(joined) + woeids[i];
            }
        }
        sharedPreferences.edit().putString("GTWeather_Woeids", joined).commit();
    }

    /**
     * Falls back to defaultWoeid when nothing was saved, giving a one-element array; a stored
     * empty string splits to a single empty element, not an empty array.
     */
    public static String[] getWoeids(Context context) {
        return context.getSharedPreferences("GTWeather", 0).getString("GTWeather_Woeids", defaultWoeid).split(",");
    }

    /**
     * Codes 1 to 47 map to WEATHER_ICONS[code - 1], so code 1 reads index 0 and code 47 reads
     * index 46; 0, negatives and 48 or more get the fallback drawable.
     */
    public static int getWeatherIcon(int code) {
        if (code > WEATHER_ICONS.length || code <= 0) {
            return 2130837898;
        }
        return WEATHER_ICONS[code - 1];
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches the units case-insensitively for C and F only; when the target is neither, the
     * TextView is not touched.
     */
    public static void showTemperature(String temp, String sourceUnit, String targetUnit, TextView textView) {
        if ((targetUnit.equals("C") || targetUnit.equals("c")) && (sourceUnit.equals("C") || sourceUnit.equals("c"))) {
            Integer.parseInt(temp);
            textView.setText(String.valueOf(String.valueOf(temp)) + "℃");
        } else if ((targetUnit.equals("F") || targetUnit.equals("f")) && (sourceUnit.equals("F") || sourceUnit.equals("f"))) {
            Integer.parseInt(temp);
            textView.setText(String.valueOf(String.valueOf(temp)) + "℉");
        } else if (targetUnit.equals("F") || targetUnit.equals("f")) {
            textView.setText(String.valueOf(String.valueOf((int) ((((double) Integer.parseInt(temp)) * 1.8d) + 32.0d))) + "℉");
        } else if (targetUnit.equals("C") || targetUnit.equals("c")) {
            int fahrenheit = Integer.parseInt(temp);
            int offset = fahrenheit - 32;
            // The int cast truncates toward zero: 50 gives 18 / 1.8 = 10, 33 gives 1 / 1.8 = 0.55
            // and so 0, and -40 gives -72 / 1.8 = -40.
            textView.setText(String.valueOf(String.valueOf(offset != 0 ? (int) (((double) offset) / 1.8d) : 0)) + "℃");
        }
    }

    /**
     * Converts or copies a low/high pair the same way showTemperature does, writes "low~high" plus
     * the symbol to the TextView if one is given, and returns {low, high, unit letter, symbol} as
     * strings. An unrecognised target yields {"0", "0", "", ""}, and non-numeric input throws
     * NumberFormatException.
     */
    public static String[] formatTemperatureRange(String low, String high, String sourceUnit, String targetUnit, TextView textView) {
        int highValue;
        String symbol;
        int lowValue;
        String unit;
        if ((targetUnit.equals("C") || targetUnit.equals("c")) && (sourceUnit.equals("C") || sourceUnit.equals("c"))) {
            int parsedLow = Integer.parseInt(low);
            highValue = Integer.parseInt(high);
            symbol = "℃";
            lowValue = parsedLow;
            unit = "C";
        } else if ((targetUnit.equals("F") || targetUnit.equals("f")) && (sourceUnit.equals("F") || sourceUnit.equals("f"))) {
            int parsedLow = Integer.parseInt(low);
            highValue = Integer.parseInt(high);
            symbol = "℉";
            lowValue = parsedLow;
            unit = "F";
        } else if (targetUnit.equals("F") || targetUnit.equals("f")) {
            int parsedLow = Integer.parseInt(low);
            int parsedHigh = Integer.parseInt(high);
            lowValue = (int) ((((double) parsedLow) * 1.8d) + 32.0d);
            highValue = (int) ((((double) parsedHigh) * 1.8d) + 32.0d);
            symbol = "℉";
            unit = "F";
        } else if (targetUnit.equals("C") || targetUnit.equals("c")) {
            // Integer arithmetic truncates toward zero: 50 gives 18 * 5 / 9 = 10, and 0 gives -160
            // / 9 = -17.
            lowValue = (Integer.parseInt(low) - 32) * 5 / 9;
            highValue = (Integer.parseInt(high) - 32) * 5 / 9;
            symbol = "℃";
            unit = "C";
        } else {
            highValue = 0;
            lowValue = 0;
            symbol = "";
            unit = "";
        }
        if (textView != null) {
            textView.setText(String.valueOf(lowValue) + "~" + highValue + symbol);
        }
        return new String[]{new StringBuilder().append(lowValue).toString(), new StringBuilder().append(highValue).toString(), unit, symbol};
    }

    /**
     * The unit names the source, and the result is always on the opposite scale: "C" or "c"
     * converts to Fahrenheit, and anything else is read as Fahrenheit and converted to Celsius.
     * The TextView must not be null.
     */
    public static void showTemperatureRange(String low, String high, String unit, TextView textView) {
        int highValue;
        String symbol;
        int lowValue;
        if (unit.equals("C") || unit.equals("c")) {
            lowValue = (int) ((((double) Integer.parseInt(low)) * 1.8d) + 32.0d);
            highValue = (int) ((((double) Integer.parseInt(high)) * 1.8d) + 32.0d);
            symbol = "℉";
        } else {
            lowValue = (Integer.parseInt(low) - 32) * 5 / 9;
            highValue = (Integer.parseInt(high) - 32) * 5 / 9;
            symbol = "℃";
        }
        textView.setText(String.valueOf(String.valueOf(lowValue)) + "~" + highValue + symbol);
    }

    public static String getCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM the network's country is used, otherwise the SIM's.
        String networkCountryIso = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT ? telephonyManager.getNetworkCountryIso() : telephonyManager.getSimCountryIso();
        if (networkCountryIso.equals("")) {
            networkCountryIso = "US";
        }
        // Side effect: a US code also switches the saved temperature unit to Fahrenheit, including
        // the "US" fallback used for an empty code.
        if (networkCountryIso.equals("US") || networkCountryIso.equals("us")) {
            AppSettings.setTemperatureUnit(context, "F");
        }
        return networkCountryIso;
    }

    /**
     * Returns the places PlaceParser collected from the geo.places query, or an empty list on any
     * failure, so a failure looks the same as no matches.
     */
    public static ArrayList searchPlaces(String query) {
        ArrayList arrayList = new ArrayList();
        try {
            String encoded = URLEncoder.encode(query);
            URL url = new URL("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%40text&text=" + encoded + "&diagnostics=true");
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            PlaceParser placeParser = new PlaceParser();
            xmlReader.setContentHandler(placeParser);
            xmlReader.parse(new InputSource(url.openStream()));
            return placeParser.getPlaces();
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Returns null when the request or parse fails or ForecastParser produced nothing; a result is
     * stamped with the local fetch time as yyyy-MM-dd HH:mm. Only a 5-second connect timeout is
     * set, and the connection is disconnected in every case.
     */
    public static WeatherInfo fetchForecast(String woeid) {
        String encodedWoeid;
        try {
            // If UTF-8 is unsupported, the raw woeid is used as it is.
            encodedWoeid = URLEncoder.encode(woeid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedWoeid = woeid;
        }
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%3D" + encodedWoeid + "&diagnostics=true";
        WeatherInfo weatherInfo = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5000);
            InputStream inputStream = httpURLConnection.getInputStream();
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            ForecastParser forecastParser = new ForecastParser(woeid);
            xmlReader.setContentHandler(forecastParser);
            xmlReader.parse(new InputSource(inputStream));
            weatherInfo = forecastParser.getWeather();
            if (weatherInfo != null) {
                weatherInfo.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return weatherInfo;
    }

    /**
     * Prefers the GPS last fix when that provider is enabled and has one, else the network
     * provider's last fix; with neither it returns {0.0, 0.0}.
     */
    public static double[] getLastLocation(Context context) {
        double[] latLon = new double[2];
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled("gps")) {
            Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
            if (lastKnownLocation != null) {
                latLon[0] = lastKnownLocation.getLatitude();
                latLon[1] = lastKnownLocation.getLongitude();
                return latLon;
            }
        }
        Location networkLocation = locationManager.getLastKnownLocation("network");
        if (networkLocation != null) {
            latLon[0] = networkLocation.getLatitude();
            latLon[1] = networkLocation.getLongitude();
        }
        return latLon;
    }

    /**
     * Looks up the woeid for a latitude/longitude pair through FlickrParser, returning an empty
     * string on any failure.
     */
    public static String findWoeidByLocation(double[] latLon) {
        String woeid;
        HttpURLConnection httpURLConnection = null;
        String url = "http://api.flickr.com/services/rest/?method=flickr.places.findByLatLon&api_key=YOUR_FLICKR_API_KEY&lat=" + latLon[0] + "&lon=" + latLon[1] + "&format=rest";
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5000);
            InputStream inputStream = httpURLConnection.getInputStream();
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            FlickrParser flickrParser = new FlickrParser();
            xmlReader.setContentHandler(flickrParser);
            xmlReader.parse(new InputSource(inputStream));
            woeid = flickrParser.getWoeid();
        } catch (Exception e) {
            e.printStackTrace();
            woeid = "";
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return woeid;
    }

    /**
     * The 12-hour pattern has no AM/PM marker, so 14:05 and 02:05 both show as 02:05.
     */
    public static String formatTime(boolean use24Hour) {
        return new SimpleDateFormat(use24Hour ? "HH:mm" : "hh:mm").format(Calendar.getInstance().getTime());
    }

    /**
     * True for hours 0 through 11.
     */
    public static boolean isMorning() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 11;
    }

    public static String currentDate() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1; month and day are not zero-padded, giving
        // month.day.year.
        return String.valueOf(instance.get(Calendar.MONTH) + 1) + "." + instance.get(Calendar.DAY_OF_MONTH) + "." + year;
    }

    /**
     * Stores wall-clock epoch milliseconds.
     */
    public static void saveRefreshTime(Context context) {
        context.getSharedPreferences("GTWeather", 0).edit().putLong("GTWeather_RefreshTime", System.currentTimeMillis()).commit();
    }

    /**
     * 0 means no refresh was ever saved.
     */
    public static long getRefreshTime(Context context) {
        return context.getSharedPreferences("GTWeather", 0).getLong("GTWeather_RefreshTime", 0);
    }
}
