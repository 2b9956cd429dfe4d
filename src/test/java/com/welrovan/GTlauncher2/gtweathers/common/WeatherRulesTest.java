/*
 * Checks the weather helpers' rules without any network: temperature conversion and formatting,
 * the mapping from condition codes to icons, and how the forecast parser copes with a channel that
 * lacks fields or reports an error. Each rule is read back from a TextView, a returned value or
 * the parser's output.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    @Test
    public void temperatureIsConvertedOnlyBetweenDifferentUnits() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Conversion truncates: (64 - 32) × 5 / 9 is 17.8, shown as 17.
        WeatherUtils.showTemperature("64", "F", "C", view);
        assertEquals("17℃", view.getText().toString());
        WeatherUtils.showTemperature("64", "F", "F", view);
        assertEquals("64℉", view.getText().toString());
        WeatherUtils.showTemperature("20", "C", "F", view);
        assertEquals("68℉", view.getText().toString());
        // A lower-case unit counts as the same unit, so 20 is shown unchanged.
        WeatherUtils.showTemperature("20", "c", "C", view);
        assertEquals("20℃", view.getText().toString());
        // The range is converted the same way, 45 to 7.2 shown as 7 and 55 to 12.8 shown as 12,
        // and the result holds both numbers, the unit letter and its sign.
        assertArrayEquals(new String[]{"7", "12", "C", "℃"}, WeatherUtils.formatTemperatureRange("45", "55", "F", "C", null));
    }

    @Test
    public void iconFollowsTheConditionCode() {
        assertEquals(R.drawable.weather_tropical_storm, WeatherUtils.getWeatherIcon(1));
        assertEquals(R.drawable.weather_thundershowers, WeatherUtils.getWeatherIcon(47));
        // Codes 1 and 47 are the ends that map to icons; 0 and 48, just outside them, fall back to
        // the unknown icon.
        assertEquals(R.drawable.weather_unknown, WeatherUtils.getWeatherIcon(0));
        assertEquals(R.drawable.weather_unknown, WeatherUtils.getWeatherIcon(48));
    }

    @Test
    public void forecastWithAMissingFieldStillParses() throws Exception {
        String channel = "<query><results><channel><title>Yahoo! Weather - Oslo</title>"
                + "<item><yweather:condition code=\"26\" temp=\"40\" text=\"Cloudy\"/></item></channel></results></query>";
        WeatherInfo oslo = parse(channel);
        assertEquals("Yahoo! Weather - Oslo", oslo.getTitle());
        // There is no units element, so the unit defaults to F; the missing link and day text stay
        // null.
        assertEquals("F", oslo.getUnits().getTemperature());
        assertNull(oslo.getLink());
        assertNull(oslo.getDay().getText());
        // A channel titled as an error, with no item, gives no weather at all.
        assertNull(parse("<query><results><channel><title>Yahoo! Weather - Error</title></channel></results></query>"));
    }

    private static WeatherInfo parse(String xml) throws Exception {
        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // The parser takes a city id up front and fills its WeatherInfo as SAX events arrive;
        // getWeather is read only after parse returns.
        ForecastParser forecastParser = new ForecastParser("862592");
        xmlReader.setContentHandler(forecastParser);
        xmlReader.parse(new InputSource(new StringReader(xml)));
        return forecastParser.getWeather();
    }
}
