/*
 * A SAX handler that looks only at element starts and ignores all text; read the result through
 * getWoeid once parsing ends.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads a flickr.places.findByLatLon answer: the woeid attribute of its first place element. */
final class FlickrParser extends DefaultHandler {
    private String woeid;

    /** The woeid found, or null when the answer held no place. */
    final String getWoeid() {
        return this.woeid;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The null check makes the first place win, but a place with no woeid attribute leaves the
        // field null, so the next place can still fill it.
        if (qName.equals("place") && this.woeid == null) {
            this.woeid = attributes.getValue("woeid");
        }
    }
}
