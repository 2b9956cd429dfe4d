package com.welrovan.GTlauncher2.gtweathers.model;

/** The current condition (yweather:condition): text, temperature, condition code and date. */
public class Condition {
    private String text;
    private String temp;
    private int code;
    private String date;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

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

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
