/*
 * Plain data holder of three strings, filled by ForecastParser from location attributes or by
 * PlaceParser from the name, admin1 and country elements. A field stays null when its source
 * lacked it.
 */
package com.welrovan.GTlauncher2.gtweathers.model;

/** Where a place is: city, region and country (yweather:location, or a place search result). */
public class Location {
    private String city;
    private String region;
    private String country;

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
