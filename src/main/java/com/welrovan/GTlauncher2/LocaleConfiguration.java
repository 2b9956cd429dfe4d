/*
 * Holds a locale string plus mcc and mnc, which both start at -1.
 */
package com.welrovan.GTlauncher2;

final class LocaleConfiguration {
	public String locale;
	public int mcc;
	public int mnc;

	private LocaleConfiguration() {
		mcc = -1;
		mnc = -1;
	}

	// The parameter only selects this constructor
	LocaleConfiguration(byte unused) {
		this();
	}
}
