/*
 * Plain data holder filled by ForecastParser. code is -1 when the service gave no usable number
 * and 0 before it is set, and temp stays as the raw attribute text.
 */
package com.welrovan.GTlauncher2.gtweathers.model;

/** The current condition (yweather:condition): temperature and condition code. */
public class Condition {
    private String temp;
    private int code;

    public String getTemp() {
        return this.temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
