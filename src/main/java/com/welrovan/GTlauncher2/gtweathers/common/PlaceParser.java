/*
 * A SAX handler that makes a new WeatherInfo at each place start. It files the text of the woeid,
 * name, admin1 and country children into it at their ends, and adds it to the list when the place
 * closes. Text outside a place is collected but dropped, because endElement returns at once while
 * no place is open.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import com.welrovan.GTlauncher2.gtweathers.model.WeatherInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a geo.places answer: one place element per match, each giving its woeid, name, first
 * administrative area and country. Each place becomes a WeatherInfo with only woeid and location.
 */
final class PlaceParser extends DefaultHandler {
    /**
     * Raw list whose elements are WeatherInfo objects, in the order the places appear.
     */
    private final ArrayList places = new ArrayList();
    private final StringBuilder text = new StringBuilder();
    private WeatherInfo place;

    final ArrayList getPlaces() {
        return this.places;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        this.text.setLength(0);
        if (qName.equals("place")) {
            this.place = new WeatherInfo();
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        this.text.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        if (this.place == null) {
            return;
        }
        String value = this.text.toString().trim();
        if (qName.equals("woeid")) {
            this.place.setWoeid(value);
        } else if (qName.equals("name")) {
            this.place.getLocation().setCity(value);
        } else if (qName.equals("admin1")) {
            this.place.getLocation().setRegion(value);
        } else if (qName.equals("country")) {
            this.place.getLocation().setCountry(value);
        } else if (qName.equals("place")) {
            // A place with no woeid element is dropped.
            if (this.place.getWoeid() != null) {
                this.places.add(this.place);
            }
            this.place = null;
        }
        // The buffer is cleared at every end as well, so a parent's end sees only the text after
        // its last child, not that child's value.
        this.text.setLength(0);
    }
}
