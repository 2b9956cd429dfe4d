/*
 * Two static helpers. One tells the two built-in theme names apart from installed theme packages;
 * the other stores the launcher-part theme package in AppSettings.
 */
package com.welrovan.GTlauncher2.database;

import android.content.Context;

/**
 * Theme package helpers for the details screen and ThemeApplyThread.
 */
public final class FontHelper {

	/**
	 * The built-in themes are no packages of their own: they ship with the launcher.
	 */
	public static boolean isOwnPackage(String pkg) {
		return "DefaulThemeGT".equals(pkg) || "DefaultThemeJB".equals(pkg);
	}

	/**
	 * Applies the theme package to the launcher part: stored as CURRENT_THEME_LAUNCHER_PKG.
	 */
	public static void apply(Context context, String pkg) {
		AppSettings.writeString(context, "CURRENT_THEME_LAUNCHER_PKG", pkg);
	}
}
