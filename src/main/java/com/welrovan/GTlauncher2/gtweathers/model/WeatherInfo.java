/*
 * Mutable bean shared by the parsers and the weather screen: ForecastParser fills every part for
 * one woeid, and PlaceParser fills only woeid and location. The condition, units, location and
 * forecast objects are made with the bean and have no setters, so they are never replaced and
 * callers change them in place through the getters.
 */
package com.welrovan.GTlauncher2.gtweathers.model;

import java.util.ArrayList;

/**
 * One city's weather as the forecast service reports it: the stored fields (woeid, title,
 * pubDate, refreshTime, link) and the parts the screen shows (condition, units, forecast days).
 */
public class WeatherInfo {
    private String woeid;
    private String title;
    private String pubDate;
    private String refreshTime;
    private String link;
    private boolean currentLocation;
    /**
     * Never null: made here and handed out by reference, so the object a getter returns can be
     * written to directly.
     */
    private Condition condition = new Condition();
    private Units units = new Units();
    private Location location = new Location();
    private ArrayList<Day> forecast = new ArrayList<Day>();

    public String getWoeid() {
        return this.woeid;
    }

    public void setWoeid(String woeid) {
        this.woeid = woeid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubDate() {
        return this.pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getRefreshTime() {
        return this.refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** True for the city found at the last known location, which cannot be removed. */
    public boolean isCurrentLocation() {
        return this.currentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public Condition getCondition() {
        return this.condition;
    }

    public Units getUnits() {
        return this.units;
    }

    public Location getLocation() {
        return this.location;
    }

    /** The forecast days, today first. */
    public ArrayList<Day> getForecast() {
        return this.forecast;
    }

    /** Today's forecast (an empty day when the service sent none). */
    public Day getDay() {
        // When no days were parsed, a fresh empty Day is returned, so callers read null fields
        // instead of getting an exception; writing to that Day does not change the list.
        return this.forecast.isEmpty() ? new Day() : this.forecast.get(0);
    }
}
