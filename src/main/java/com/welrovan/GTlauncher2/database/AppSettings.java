/*
 * Reads and writes the launcher's settings as static calls on one SharedPreferences file named
 * "com.welrovan.GTlauncher2_preferences", opened with mode 0 (private). Each getter opens that
 * file and returns the stored value, or a default taken from code or from app resources when the
 * key is absent. Each setter gets an editor from getEditor, puts one value and commits it at once.
 * Some values are stored as strings and parsed to int, grid sizes are stored with an offset of 3,
 * and background alpha percentages are turned into a 0–255 value. needsRestart, setShouldRestart
 * and shouldRestart share the persisted flag "key_shouldRestart", which needsRestart combines with
 * a fixed list of keys.
 */
package com.welrovan.GTlauncher2.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.welrovan.GTlauncher2.R;

/**
 * Holds no instance state: every field and method is static and works on the same preferences
 * file, so any Context from the app gives the same values.
 */
public final class AppSettings {
	/**
	 * Built once at class load from the external storage root, ending in a slash so that file
	 * names can be appended directly; String.valueOf leaves the path text unchanged.
	 */
	public static final String externalDataDir = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.welrovan.GTlauncher2/";
	/**
	 * Path of the app's databases folder under the system data directory, with a trailing slash so
	 * that a database file name can be appended.
	 */
	public static final String databasesDir = String.valueOf(Environment.getDataDirectory().getPath()) + "/data/com.welrovan.GTlauncher2/databases/";
	/**
	 * Folder where Android keeps SharedPreferences files as XML, so the preferences file used by
	 * every accessor below sits here.
	 */
	public static final String sharedPrefsDir = String.valueOf(Environment.getDataDirectory().getPath()) + "/data/com.welrovan.GTlauncher2/shared_prefs/";
	// changing any of these keys requires a restart
	private static final String[] restartKeys = {
		"key_desktopColumns",
		"key_desktopRows",
		"key_drawerColumns", 
		"key_drawerRows",
		"key_dock_pages",
		"key_dock_icons",
		"key_dock_as_overlay",
		};
	
	/**
	 * Returns true if a restart was already flagged or if the given key is one of restartKeys.
	 * Example: with the flag unset, "key_drawerRows" gives true and "key_dock_visible" gives
	 * false. A null key matches nothing, so it gives true only when the flag is set. The method
	 * only reads; it never writes the flag itself.
	 */
	public static boolean needsRestart(Context context, String key) {
		// The flag is read first, so an earlier change that needed a restart still counts when an
		// unrelated key changes later.
		boolean result = readBoolean(context, "key_shouldRestart", false);
		
		// The scan runs only when the flag is false; there is no break, so all entries are checked
		// even after a match.
		if(!result)
		for(int i = 0; i < restartKeys.length; i++) {
			// The call is made on the array entry, not on key, so a null key simply fails to match
			// instead of throwing.
			if(restartKeys[i].equals(key))
				result = true;
		}
		
		return result;	
	}


	/**
	 * Opens the same file, in the same mode, as the readers, so values written here are the ones
	 * the getters see. The editor does nothing until commit is called, and every caller here
	 * chains or calls commit.
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).edit();
	}
	
	/**
	 * Generic string reader; returns defaultString when the key is absent, which may be null if
	 * the caller passes null.
	 */
	public static String readString(Context context, String key, String defaultString) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString(key, defaultString);
	}
	
	/**
	 * Generic string writer used by the temperature-unit accessors and open to other callers for
	 * any key.
	 */
	public static void writeString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the file is written; its
		// boolean result is ignored here.
		editor.commit();
	}
	
	/**
	 * Private int reader used only by the dock accessors; as with all SharedPreferences typed
	 * getters, a value stored under the key with another type makes the call throw
	 * ClassCastException.
	 */
	private static int readInt(Context context, String key, int defaultInt) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt(key, defaultInt);
	}
	
	/**
	 * Generic boolean reader that several of the is* accessors reuse instead of opening the file
	 * themselves.
	 */
	public static boolean readBoolean(Context context, String key, boolean defaultBoolean) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean(key, defaultBoolean);
	}
	
	/**
	 * Generic boolean writer backing the restart flag and dock visibility setters.
	 */
	public static void writeBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Writes the same flag that needsRestart and shouldRestart read, so setting it true makes
	 * needsRestart return true for every key.
	 */
	public static void setShouldRestart(Context context, boolean value) {
		writeBoolean(context, "key_shouldRestart", value);
	}
	       
	/**
	 * Reads the restart flag directly, without the key list that needsRestart also checks.
	 */
	public static boolean shouldRestart(Context context) {
		return readBoolean(context, "key_shouldRestart", false);
	}
	
	/**
	 * Defaults to 5 when nothing has been stored; setScreenCount writes the same key.
	 */
	public static int getScreenCount(Context context){
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_screen_count", 5);
	}
	public static void setScreenCount(Context context,int count){
		getEditor(context).putInt("key_screen_count", count).commit();
	}
	/**
	 * Defaults to 2 when unset; it is stored apart from the screen count and nothing here checks
	 * it against that count.
	 */
	public static int getDefaultScreen(Context context){
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_default_screen", 2);
	}
	/**
	 * Stores the value as given with no range check.
	 */
	public static void setDefaultScreen(Context context,int sceen){
		getEditor(context).putInt("key_default_screen", sceen).commit();
	}
	/**
	 * The value is kept as a string and parsed with Integer.valueOf, then unboxed to int; a stored
	 * or default string that is not a whole number makes this throw NumberFormatException.
	 */
	public static int getReceiverStyle(Context context) {
		return Integer.valueOf(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_receiver_style",context.getResources().getString(R.string.ReceiverStyle_default)));
	}
	public static int getReceiverPosition(Context context) {
		return Integer.valueOf(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_receiver_position",context.getResources().getString(R.string.ReceiverPosition_default)));
	}
	/**
	 * Default comes from a boolean resource, so it can vary by resource configuration while a
	 * stored value overrides it.
	 */
	public static boolean isReceiverPhoneEnabled(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_notif_receiver_phone", context.getResources().getBoolean(R.bool.NotificationReceiverPhone_default)));
	}
	public static boolean isReceiverSmsEnabled(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_notif_receiver_sms", context.getResources().getBoolean(R.bool.NotificationReceiverSms_default)));
	}
	public static boolean isReceiverGmailEnabled(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_notif_receiver_gmail", context.getResources().getBoolean(R.bool.NotificationReceiverGmail_default)));
	}
	/**
	 * Writes the same key that isReceiverGmailEnabled reads.
	 */
	public static void setReceiverGmailEnabled(Context context,boolean enabled){
		getEditor(context).putBoolean("key_notif_receiver_gmail", enabled).commit();
	}
	
	/**
	 * Default comes from the WallpaperScrolling_default boolean resource.
	 */
	public static boolean isWallpaperScrolling(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_wallpaper_scrolling", context.getResources().getBoolean(R.bool.WallpaperScrolling_default)));
	}
	
	/**
	 * Defaults to false, so labels show until the key is set.
	 */
	public static boolean isUiHideLabels(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_uiHideLabels", false));
	}
	
	/**
	 * The stored number is 3 less than the real column count, and the 3 is added to the resource
	 * default as well. Example: a stored 2 returns 5. Changing this key needs a restart, per
	 * restartKeys.
	 */
	public static int getDesktopColumns(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_desktopColumns", context.getResources().getInteger(R.integer.DesktopColumns_default)) + 3);
	}
	
	/**
	 * Same offset of 3 as the column getter: a stored 4 returns 7 rows.
	 */
	public static int getDesktopRows(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_desktopRows", context.getResources().getInteger(R.integer.DesktopRows_default)) + 3);
	}
	
	/**
	 * Style stored as a numeric string and parsed to int; a non-numeric value throws
	 * NumberFormatException.
	 */
	public static int getDesktopTransitionStyle(Context context) {
		return Integer.valueOf((context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_desktop_transition_style", context.getResources().getString(R.string.DesktopTransitionStyle_default))));
	}
	
	/**
	 * Hidden only when the parsed status equals 0; any other number counts as shown. Example: "0"
	 * gives true, "1" or "2" gives false.
	 */
	public static boolean isSearchbarHidden(Context context) {
		return Integer.valueOf(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_desktop_searchbar_status" , context.getResources().getString(R.string.DesktopSearchbarStatus_default))) == 0;
	}
	
	/**
	 * Parses the stored style string to an int, with the default from the
	 * DesktopSearchbarStyle_default string resource.
	 */
	public static int getSearchbarStyle(Context context) {
		return Integer.valueOf(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_desktop_searchbar_style" , context.getResources().getString(R.string.DesktopSearchbarStyle_default)));
	}
	
	/**
	 * Same string-to-int parsing as the other style getters, with its own resource default.
	 */
	public static int getQuickactionStyle(Context context) {
		return Integer.valueOf(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_desktop_quickaction_style" , context.getResources().getString(R.string.DesktopQuickactionStyle_default)));
	}
	
	public static boolean isDesktopLooping(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_desktopLooping", false));
	}
	
	/**
	 * Uses readBoolean, which reads the same file as the direct calls in neighbouring getters.
	 */
	public static boolean isDesktopElasticScroll(Context context) {
		return (readBoolean(context, "key_desktop_elastic_scroll", false));
	}
	
	public static boolean isDesktopScreenEdit(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_desktop_screen_edit", false));
	}
	
	/**
	 * Writes the same key that isDesktopScreenEdit reads.
	 */
	public static void setDesktopScreenEdit(Context context,boolean enabled){
		getEditor(context).putBoolean("key_desktop_screen_edit", enabled).commit();
	}
	
	/**
	 * Unlike the grid sizes, the stored int is returned as is, with no offset.
	 */
	public static int getRollSpeed(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_rollSpeed", context.getResources().getInteger(R.integer.DesktopRollSpeed_default)));
	}
	
	/**
	 * Drawer columns use the same stored-minus-3 form as the desktop grid: a stored 1 returns 4.
	 */
	public static int getDrawerColumns(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_drawerColumns", context.getResources().getInteger(R.integer.DrawerColumns_default)) + 3);
	}
	
	/**
	 * Same offset of 3: a stored 3 returns 6 rows.
	 */
	public static int getDrawerRows(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_drawerRows", context.getResources().getInteger(R.integer.DrawerRows_default)) + 3);
	}
	
	/**
	 * Color stored as an int, with an integer resource as the default.
	 */
	public static int getDrawerBgColor(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_drawer_bg_color",context.getResources().getInteger(R.integer.DrawerBackgroundColor_default)));
	}
	
	/**
	 * Treats the stored value as a percentage p and returns 255 - (int)(p / 100.0 * 255.0), so a
	 * higher percentage gives a lower result. Example: p = 40 gives 102.0, so 153; p = 33 gives
	 * 84.15, truncated to 84, so 171; p = 0 gives 255 and p = 100 gives 0. A p above 100 gives a
	 * negative result.
	 */
	public static int getDrawerBgTransparency(Context context) {
		int transparency = (255 - (int)((float)(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_drawer_bg_Alpha",context.getResources().getInteger(R.integer.DrawerBackgroundAlpha_default)))/100.0*255.0));
		return transparency;
	}
	
	/**
	 * Parsed from a numeric string like the desktop transition style.
	 */
	public static int getDrawerTransitionStyle(Context context) {
		return Integer.valueOf((context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_drawer_transition_style", context.getResources().getString(R.string.DrawerTransitionStyle_default))));
	}
	
	public static boolean isDrawerLooping(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_drawerLooping", false));
	}
	
	/**
	 * Defaults to false when unset.
	 */
	public static boolean isDrawerElasticScroll(Context context) {
		return (readBoolean(context, "key_drawer_elastic_scroll", false));
	}
	
	/**
	 * Defaults to true, so the dock shows until setDockVisible(false) is stored.
	 */
	public static boolean isDockVisible(Context context) {
		return (readBoolean(context, "key_dock_visible", true));
	}
	
	/**
	 * Defaults to false when unset.
	 */
	public static boolean isDockInfiniteScroll(Context context) {
		return (readBoolean(context, "key_dock_infinite_scroll", false));
	}
	
	public static boolean isDockElasticScroll(Context context) {
		return (readBoolean(context, "key_dock_elastic_scroll", false));
	}
	
	/**
	 * Read through readInt with no offset, unlike the drawer and desktop grid sizes; it is one of
	 * the restart keys.
	 */
	public static int getDockPages(Context context) {
		return (readInt(context, "key_dock_pages", context.getResources().getInteger(R.integer.DockPages_default)));
	}
	
	/**
	 * Also a restart key; the resource default applies only when nothing has been stored.
	 */
	public static int getDockIcons(Context context) {
		return (readInt(context, "key_dock_icons", context.getResources().getInteger(R.integer.DockIcons_default)));	
	}
	
	/**
	 * Writes through writeBoolean to the same key isDockVisible reads; it is not a restart key.
	 */
	public static void setDockVisible(Context context, boolean visible) {
		writeBoolean(context, "key_dock_visible", visible);
	}
	
	/**
	 * Listed in restartKeys, so changing it makes needsRestart return true.
	 */
	public static boolean isDockAsOverlay(Context context) {
		return (readBoolean(context, "key_dock_as_overlay", false));
	}
	
	/**
	 * Defaults to true, as does the divider flag below.
	 */
	public static boolean isDockShowIndicator(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_dock_show_indicator", true));
	}
	
	public static boolean isDockShowDivider(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_dock_show_divider", true));
	}

	
	/**
	 * Background type stored as a numeric string and parsed to int.
	 */
	public static int getFolderBgType(Context context) {
		return Integer.valueOf((context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_folder_bg_type", context.getResources().getString(R.string.FolderBackgroundType_default))));
	}
	
	/**
	 * Color int with an integer resource as the default.
	 */
	public static int getFolderBgColor(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_folder_bg_color",context.getResources().getInteger(R.integer.FolderBackgroundColor_default)));
	}
	
	/**
	 * Same percent-to-0–255 conversion as the drawer: a stored 50 gives 255 - 127 = 128, since
	 * 127.5 truncates to 127.
	 */
	public static int getFolderBgTransparency(Context context) {
		int transparency = (255 - (int)((float)(context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_folder_bg_Alpha",context.getResources().getInteger(R.integer.FolderBackgroundAlpha_default)))/100.0*255.0));
		return transparency;
	}
	
	public static boolean isFolderUiHideLabels(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_folder_uiHideLabels", false));
	}
	
	/**
	 * Defaults to false, so folder titles show until the key is set.
	 */
	public static boolean isFolderTitleHidden(Context context) {
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_folder_title_hide", false));
	}
		
	// first run
	public static boolean isFirstStart(Context context) {
		// True until setFirstStartDone has run once; no method here sets it back to true.
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_first_start", true));
	}
	/**
	 * Only ever writes false.
	 */
	public static void setFirstStartDone(Context context) {
		getEditor(context).putBoolean("key_first_start", false).commit();
	}
	
	// savepic2sd
	public static boolean isSavePicToSd(Context context) {
		// Defaults to false when unset.
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_savepic2_sd", false));
	}
	/**
	 * Takes no value and always stores true; no method here clears the flag.
	 */
	public static void setSavePicToSd(Context context) {
		getEditor(context).putBoolean("key_savepic2_sd", true).commit();
	}
	
	// theme_color
	public static int getThemeColor(Context context) {
		// When unset, the default is the platform color android.R.color.holo_blue_light, read from
		// the given Context's resources.
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getInt("key_theme_color",context.getResources().getColor(android.R.color.holo_blue_light)));
	}
	
	//ShowNotify
	public static boolean isShowNotify(Context context) {
		// Defaults to true; setShowNotify writes the same key.
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_show_notify", true));
	}
	public static void setShowNotify(Context context,boolean enabled){
		getEditor(context).putBoolean("key_show_notify", enabled).commit();
	}
	//Pinchin
	public static void setPinchinBehavior(Context context,String value){
		getEditor(context).putString("key_pinchin_behavior", value).commit();
	}
	public static String getPinchinBehavior(Context context) {
		// Default comes from the GestureBehavior_default string resource.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchin_behavior",context.getString(R.string.GestureBehavior_default));
	}
	public static void setPinchinShortcutName(Context context,String value){
		getEditor(context).putString("key_pinchin_shortcutname", value).commit();
	}
	public static String getPinchinShortcutName(Context context) {
		// Returns null when unset, so callers must handle null.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchin_shortcutname", null);
	}
	public static void setPinchinShortcut(Context context,String value){
		getEditor(context).putString("key_pinchin_shortcut", value).commit();
	}
	public static String getPinchinShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchin_shortcut",null);
	}
	public static void setPinchinApp(Context context,String value){
		getEditor(context).putString("key_pinchin_app", value).commit();
	}
	public static String getPinchinApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchin_app",null);
	}
	
	//Pinchout
	public static void setPinchoutBehavior(Context context,String value){
		getEditor(context).putString("key_pinchout_behavior", value).commit();
	}
	public static String getPinchoutBehavior(Context context) {
		// Default is taken from the GestureBehavior_default_pinchIn string resource.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchout_behavior",context.getString(R.string.GestureBehavior_default_pinchIn));
	}
	public static void setPinchoutShortcut(Context context,String value){
		getEditor(context).putString("key_pinchout_shortcut", value).commit();
	}
	public static String getPinchoutShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchout_shortcut", null);
	}
	public static void setPinchoutShortcutName(Context context,String value){
		getEditor(context).putString("key_pinchout_shortcutname", value).commit();
	}
	public static String getPinchoutShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchout_shortcutname",null);
	}
	public static void setPinchoutApp(Context context,String value){
		getEditor(context).putString("key_pinchout_app", value).commit();
	}
	public static String getPinchoutApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_pinchout_app",null);
	}
	
	//Ssup
	public static void setSsupBehavior(Context context,String value){
		getEditor(context).putString("key_ssup_behavior", value).commit();
	}
	public static String getSsupBehavior(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssup_behavior",context.getString(R.string.GestureBehavior_default_swipeUp));
	}
	public static void setSsupShortcut(Context context,String value){
		getEditor(context).putString("key_ssup_shortcut", value).commit();
	}
	public static String getSsupShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssup_shortcut", null);
	}
	public static void setSsupShortcutName(Context context,String value){
		getEditor(context).putString("key_ssup_shortcutname", value).commit();
	}
	public static String getSsupShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssup_shortcutname",null);
	}
	public static void setSsupApp(Context context,String value){
		getEditor(context).putString("key_ssup_app", value).commit();
	}
	public static String getSsupApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssup_app",null);
	}
	
	//Ssdown
	public static void setSsdownBehavior(Context context,String value){
		getEditor(context).putString("key_ssdowm_behavior", value).commit();
	}
	public static String getSsdownBehavior(Context context) {
		// Default comes from the GestureBehavior_default_swipeDown resource; the other three
		// swipe-down getters default to null.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssdowm_behavior",context.getString(R.string.GestureBehavior_default_swipeDown));
	}
	public static void setSsdownShortcut(Context context,String value){
		getEditor(context).putString("key_ssdowm_shortcut", value).commit();
	}
	public static String getSsdownShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssdowm_shortcut",null);
	}
	public static void setSsdownShortcutName(Context context,String value){
		getEditor(context).putString("key_ssdowm_shortcutname", value).commit();
	}
	public static String getSsdownShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssdowm_shortcutname",null);
	}
	public static void setSsdownApp(Context context,String value){
		getEditor(context).putString("key_ssdowm_app", value).commit();
	}
	public static String getSsdownApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ssdowm_app",null);
	}
	
	//Dclick
	public static void setDclickBehavior(Context context,String value){
		getEditor(context).putString("key_dclick_behavior", value).commit();
	}
	public static String getDclickBehavior(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dclick_behavior",context.getString(R.string.GestureBehavior_default_doubleClick));
	}
	public static void setDclickShortcut(Context context,String value){
		getEditor(context).putString("key_dclick_shortcut", value).commit();
	}
	public static String getDclickShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dclick_shortcut",null);
	}
	public static void setDclickShortcutName(Context context,String value){
		getEditor(context).putString("key_dclick_shortcutname", value).commit();
	}
	public static String getDclickShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dclick_shortcutname",null);
	}
	public static void setDclickApp(Context context,String value){
		getEditor(context).putString("key_dclick_app", value).commit();
	}
	public static String getDclickApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dclick_app",null);
	}
	//Dsup
	public static void setDsupBehavior(Context context,String value){
		getEditor(context).putString("key_dsup_behavior", value).commit();
	}
	public static String getDsupBehavior(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsup_behavior",context.getString(R.string.GestureBehavior_default_doubleSwipeUp));
	}
	public static void setDsupShortcut(Context context,String value){
		getEditor(context).putString("key_dsup_shortcut", value).commit();
	}
	public static String getDsupShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsup_shortcut",null);
	}
	public static void setDsupShortcutName(Context context,String value){
		getEditor(context).putString("key_dsup_shortcutname", value).commit();
	}
	public static String getDsupShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsup_shortcutname",null);
	}
	public static void setDsupApp(Context context,String value){
		getEditor(context).putString("key_dsup_app", value).commit();
	}
	public static String getDsupApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsup_app",null);
	}
	//Dsdown
	public static void setDsdownBehavior(Context context,String value){
		getEditor(context).putString("key_dsdown_behavior", value).commit();
	}
	public static String getDsdownBehavior(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsdown_behavior",context.getString(R.string.GestureBehavior_default_doubleSwipeDown));
	}
	public static void setDsdownShortcut(Context context,String value){
		getEditor(context).putString("key_dsdown_shortcut", value).commit();
	}
	public static String getDsdownShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsdown_shortcut",null);
	}
	public static void setDsdownShortcutName(Context context,String value){
		getEditor(context).putString("key_dsdown_shortcutname", value).commit();
	}
	public static String getDsdownShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsdown_shortcutname",null);
	}
	public static void setDsdownApp(Context context,String value){
		getEditor(context).putString("key_dsdown_app", value).commit();
	}
	public static String getDsdownApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_dsdown_app",null);
	}
	
	//CW
	public static void setCwBehavior(Context context,String value){
		getEditor(context).putString("key_cw_behavior", value).commit();
	}
	public static String getCwBehavior(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_cw_behavior",context.getString(R.string.GestureBehavior_default_cw));
	}
	public static void setCwShortcut(Context context,String value){
		getEditor(context).putString("key_cw_shortcut", value).commit();
	}
	public static String getCwShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_cw_shortcut",null);
	}
	public static void setCwShortcutName(Context context,String value){
		getEditor(context).putString("key_cw_shortcutname", value).commit();
	}
	public static String getCwShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_cw_shortcutname",null);
	}
	public static void setCwApp(Context context,String value){
		getEditor(context).putString("key_cw_app", value).commit();
	}
	public static String getCwApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_cw_app",null);
	}
	
	//CCW
	public static void setCcwBehavior(Context context,String value){
		getEditor(context).putString("key_ccw_behavior", value).commit();
	}
	public static String getCcwBehavior(Context context) {
		// Default is taken from the GestureBehavior_default_cw resource, the same resource as
		// getCwBehavior.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ccw_behavior",context.getString(R.string.GestureBehavior_default_cw));
	}
	public static void setCcwShortcut(Context context,String value){
		getEditor(context).putString("key_ccw_shortcut", value).commit();
	}
	public static String getCcwShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ccw_shortcut",null);
	}
	public static void setCcwShortcutName(Context context,String value){
		getEditor(context).putString("key_ccw_shortcutname", value).commit();
	}
	public static String getCcwShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ccw_shortcutname",null);
	}
	public static void setCcwApp(Context context,String value){
		getEditor(context).putString("key_ccw_app", value).commit();
	}
	public static String getCcwApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("key_ccw_app",null);
	}
	
	//StayNotify
	public static void setSelectStayNotify(Context context,boolean enabled){
		getEditor(context).putBoolean("is_select_stay_notify", enabled).commit();
	}
	public static boolean isSelectStayNotify(Context context){
		// Defaults to true when unset.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("is_select_stay_notify", true);
	}
	
	//Homebutton
	public static void setHomeButtonBehavior(Context context,String value){
		getEditor(context).putString("home_button_behavior", value).commit();
	}
	public static String getHomeButtonBehavior(Context context) {
		// Default comes from the HomeButtonBehavior_default string resource; the shortcut, name
		// and app getters return null when unset.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("home_button_behavior",context.getString(R.string.HomeButtonBehavior_default));
	}
	public static void setHomeButtonShortcut(Context context,String value){
		getEditor(context).putString("home_button_shortcut", value).commit();
	}
	public static String getHomeButtonShortcut(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("home_button_shortcut",null);
	}
	public static void setHomeButtonShortcutName(Context context,String value){
		getEditor(context).putString("home_button_shortcutname", value).commit();
	}
	public static String getHomeButtonShortcutName(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("home_button_shortcutname",null);
	}
	public static void setHomeButtonApp(Context context,String value){
		getEditor(context).putString("home_button_app", value).commit();
	}
	public static String getHomeButtonApp(Context context) {
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getString("home_button_app",null);
	}
	
	//Checkbox
	public static boolean isCheckboxPreference(Context context){
		// Read-only here under the key "checkbox_preference", defaulting to false.
		return context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("checkbox_preference", false);
	}
	
	//Gmail
	public static boolean isGmailEnabled(Context context) {
		// Defaults to true; this is a separate key from the "key_notif_receiver_gmail" flag above.
		return (context.getSharedPreferences("com.welrovan.GTlauncher2_preferences", 0).getBoolean("key_gmailEnable", true));
	}
	public static void setGmailEnabled(Context context,boolean enabled){
		getEditor(context).putBoolean("key_gmailEnable", enabled).commit();
	}
	
	/**
	 * Stored through writeString as given; nothing here limits it to a set of units.
	 */
	public static void setTemperatureUnit(Context context, String value) {
		writeString(context, "key_temperatureUnit", value);
	}
	public static String getTemperatureUnit(Context context) {
		// Returns "C" when no unit has been stored.
		return readString(context, "key_temperatureUnit", "C");
	}
	
	
}
