/*
 * Plain data holder whose values are the raw attribute strings. ForecastParser fills one per
 * forecast element, and ForecastClickListener formats them, passing low and high to WeatherUtils
 * for unit conversion.
 */
package com.welrovan.GTlauncher2.gtweathers.model;

/** One forecast day (yweather:forecast): day name, date, text, low and high. */
public class Day {
    private String text;
    private String day;
    private String date;
    private String high;
    private String low;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * High and low stay text here; any number parsing happens where they are formatted.
     */
    public String getHigh() {
        return this.high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return this.low;
    }

    public void setLow(String low) {
        this.low = low;
    }
}
