/*
 * Pairs a fragment class with its arguments, which the only constructor always sets to null.
 */
package com.welrovan.GTlauncher2.activities;

import android.os.Bundle;

final class TabInfo {
	final Class fragmentClass;

	final Bundle arguments;

	TabInfo(Class class1) {
		fragmentClass = class1;
		arguments = null;
	}
}
