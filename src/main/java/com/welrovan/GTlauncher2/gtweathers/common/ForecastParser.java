/*
 * A SAX handler that fills one WeatherInfo while the answer streams past. Location, units,
 * condition and forecast days come from attributes at element starts, while title, link and
 * pubDate come from the text collected up to their ends. getWeather answers only after a condition
 * element was seen, so read it once parsing is done.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import com.welrovan.GTlauncher2.gtweathers.model.Day;
import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a weather.forecast answer: a YQL envelope around a weather RSS channel. The reader is not
 * namespace aware, so the weather elements come by their prefixed names (yweather:condition).
 */
final class ForecastParser extends DefaultHandler {
    private final WeatherInfo weather = new WeatherInfo();
    private final StringBuilder text = new StringBuilder();
    /**
     * Set by any condition element; until then getWeather returns null.
     */
    private boolean hasCondition = false;

    ForecastParser(String woeid) {
        this.weather.setWoeid(woeid);
        // the service reports Fahrenheit unless asked otherwise
        this.weather.getUnits().setTemperature("F");
    }

    /** The weather read, or null when the answer held no current condition. */
    final WeatherInfo getWeather() {
        return this.hasCondition ? this.weather : null;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Cleared at every start, so at the end of a leaf element such as title the buffer holds
        // only its text.
        this.text.setLength(0);
        if (qName.equals("yweather:location")) {
            this.weather.getLocation().setCity(attributes.getValue("city"));
            this.weather.getLocation().setRegion(attributes.getValue("region"));
            this.weather.getLocation().setCountry(attributes.getValue("country"));
        } else if (qName.equals("yweather:units") && attributes.getValue("temperature") != null) {
            this.weather.getUnits().setTemperature(attributes.getValue("temperature"));
        } else if (qName.equals("yweather:condition")) {
            this.hasCondition = true;
            this.weather.getCondition().setTemp(attributes.getValue("temp"));
            // A missing or non-numeric code is stored as -1.
            this.weather.getCondition().setCode(parseCode(attributes.getValue("code")));
        } else if (qName.equals("yweather:forecast")) {
            Day day = new Day();
            day.setText(attributes.getValue("text"));
            day.setDay(attributes.getValue("day"));
            day.setDate(attributes.getValue("date"));
            day.setHigh(attributes.getValue("high"));
            day.setLow(attributes.getValue("low"));
            // Days keep document order; WeatherInfo.getDay takes the first one as today.
            this.weather.getForecast().add(day);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // SAX may deliver one text node over several calls, so the pieces are appended rather than
        // assigned.
        this.text.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // the channel's own title and link come before those of its image and item
        if (qName.equals("title") && this.weather.getTitle() == null) {
            this.weather.setTitle(this.text.toString().trim());
        } else if (qName.equals("link") && this.weather.getLink() == null) {
            this.weather.setLink(this.text.toString().trim());
        } else if (qName.equals("pubDate")) {
            this.weather.setPubDate(this.text.toString().trim());
        }
    }

    private static int parseCode(String code) {
        try {
            // parseInt also throws NumberFormatException on null, so an absent attribute gives -1
            // too.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
