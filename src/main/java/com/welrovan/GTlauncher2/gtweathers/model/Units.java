/*
 * Plain holder of one string; ForecastParser starts it at F and overwrites it only when the answer
 * names a temperature unit.
 */
package com.welrovan.GTlauncher2.gtweathers.model;

/** The units the service reports its values in (yweather:units); only the temperature unit is read. */
public class Units {
    private String temperature;

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
