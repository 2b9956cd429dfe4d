/*
 * Mirrors three stored theme settings in static fields. load reads all three again, and a setting
 * that was never written leaves its field null.
 */
package com.welrovan.GTlauncher2.database;

import android.content.Context;

/**
 * The theme applied, part by part: the package names that ThemeApplyThread stores under the
 * CURRENT_THEME_* settings, in the order it writes them (icons, wallpaper, font). A field is null
 * where no theme's part is applied.
 */
public final class ThemeSelection {

	public static String hiddenTheme;	// CURRENT_THEME_ICON_PKG
	public static String lockedTheme;	// CURRENT_THEME_PKG
	public static String pinnedTheme;	// CURRENT_THEME_FONT_PKG

	public static void load(Context context) {
		// Each load replaces all three values, so no earlier value survives it.
		hiddenTheme = AppSettings.readString(context, "CURRENT_THEME_ICON_PKG", null);
		lockedTheme = AppSettings.readString(context, "CURRENT_THEME_PKG", null);
		pinnedTheme = AppSettings.readString(context, "CURRENT_THEME_FONT_PKG", null);
	}
}
