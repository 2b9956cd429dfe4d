/*
 * Shows a settings screen of ten launcher gestures, each an IconPreference whose action label
 * names what the gesture is bound to. onCreate reads each gesture's stored behavior, app package,
 * shortcut and shortcut-name values from AppSettings and picks one label from them. Tapping a row
 * opens GestureSelectActivity with a request code that identifies the gesture. onActivityResult
 * decodes the chosen action from the returned extras and writes it back to AppSettings, clearing
 * the competing kinds of binding. It then updates the row's label and nulls that gesture's cache
 * field in AppContextHolder; the request codes 0 to 9 link the click handler to the result
 * handler.
 */
package com.welrovan.GTlauncher2.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.preferences.widget.IconPreference;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * The activity is also the click listener for every gesture row. The ten fields below are set once
 * in onCreate and read again by onPreferenceClick and onActivityResult, so those handlers rely on
 * onCreate having filled them.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class GestureActivity extends PreferenceActivity implements OnPreferenceClickListener{
	
	/**
	 * Rows found by key in onCreate. onActivityResult picks one by request code: pinchIn 0,
	 * pinchOut 1, singleSlideUp 2, singleSlideDown 3, doubleClick 4, doubleSlideUp 5,
	 * doubleSlideDown 6, clockWise 7, counterClockWise 8, homeButton 9.
	 */
	private IconPreference pinchIn; 
	private IconPreference pinchOut; 
	private IconPreference singleSlideUp;
	private IconPreference singleSlideDown;
	private IconPreference doubleClick;
	private IconPreference doubleSlideUp;
	private IconPreference doubleSlideDown;
	private IconPreference clockWise;
	private IconPreference counterClockWise;
	/**
	 * Unlike the other rows, this one is matched by key rather than by order in onPreferenceClick,
	 * and its request code is always 9.
	 */
	private IconPreference homeButton;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call in onResume; the two calls bracket the time
		// this screen is in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	/**
	 * Builds the screen, then runs the same steps once per gesture: read four settings, turn the
	 * shortcut-name setting into a display name, look up the stored app's label, and choose one of
	 * three labels for the row.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Logged every time the activity is created, including re-creation after a configuration
	    // change.
	    MobclickAgent.onEvent(this, "solo_gesture_click");
		
	    // This must come before the findPreference calls below, because they look up rows defined
	    // in this XML. A missing key would return null and fail at setOnPreferenceClickListener.
	    addPreferencesFromResource(R.xml.preferences_gesture);
	    
		getWindow().setBackgroundDrawableResource(R.color.gesture_window_background);

		
		ActionBar actionBar = null;
		// getActionBar returns null when the window has no action bar. In that case the custom
		// title and icon are skipped and the rest of setup still runs.
		if (getActionBar() != null){
			
			// 加载actionbar
			LayoutInflater inflater = getLayoutInflater();
			View actionbarView = inflater.inflate(R.layout.theme_actionbar, null);
			actionBar = getActionBar();
			// Setting DISPLAY_SHOW_CUSTOM on its own turns off the default title and home display
			// options, so only the inflated view is shown.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(actionbarView);
			// 设置actionbar的模样
			TextView title = (TextView) actionbarView.findViewById(R.id.theme_actionbar_title);
			ImageView icon = (ImageView) actionbarView.findViewById(R.id.theme_actionbar_icon);
			title.setText(R.string.gestures);
			icon.setImageResource(R.drawable.action_bar_icon_gesture);
			
		}
		
		
		// Each key must exist in preferences_gesture and name an IconPreference. A row of any
		// other type would make the cast throw ClassCastException.
		pinchIn = (IconPreference)findPreference("gt_pref_title_pinch_in");
		pinchOut = (IconPreference)findPreference("gt_pref_title_pinch_out");
		singleSlideUp = (IconPreference)findPreference("gt_pref_title_single_sildup");
		singleSlideDown = (IconPreference)findPreference("gt_pref_title_single_sildown");
		doubleClick = (IconPreference)findPreference("gt_pref_title_double_click");
		doubleSlideUp = (IconPreference)findPreference("gt_pref_title_double_sildup");
		doubleSlideDown = (IconPreference)findPreference("gt_pref_title_double_sildown");
		clockWise = (IconPreference)findPreference("gt_pref_title_clock_wise");
		counterClockWise = (IconPreference)findPreference("gt_pref_title_unclock_wise");
		homeButton = (IconPreference)findPreference("gt_pref_title_home_button");
		
		
		// A single listener, this activity, serves all ten rows; onPreferenceClick tells them
		// apart by key and order.
		pinchIn.setOnPreferenceClickListener(this);
		pinchOut.setOnPreferenceClickListener(this);
		singleSlideUp.setOnPreferenceClickListener(this);
		singleSlideDown.setOnPreferenceClickListener(this);
		doubleClick.setOnPreferenceClickListener(this);
		doubleSlideUp.setOnPreferenceClickListener(this);
		doubleSlideDown.setOnPreferenceClickListener(this);
		clockWise.setOnPreferenceClickListener(this);
		counterClockWise.setOnPreferenceClickListener(this);
		homeButton.setOnPreferenceClickListener(this);
		
		ApplicationInfo applicationInfo = null;
		String title = null;
		
		//////////在每一个手势的preference中设置预设的手势的名字
		
		//防止捏------------------
		String gesture = AppSettings.getPinchinBehavior(this);
		// Four settings describe a gesture. Behavior holds a built-in action's text. Shortcut
		// holds the picker's whole result Intent as a URI. App holds a package name. Shortcut name
		// holds the shortcut's own Intent URI.
		String string_pinch_in = AppSettings.getPinchinShortcut(this);
		String appPackageName = AppSettings.getPinchinApp(this);
		String appLabel = null;
		
		String pinchInShortcutUri = AppSettings.getPinchinShortcutName(this);
		String pinchInShortcutName = null;
		Intent pinchIntent = null;
		// Here the shortcut setting only gates the parse. The Intent that gets parsed comes from
		// the shortcut-name setting, and its EXTRA_SHORTCUT_NAME is the text shown. A malformed
		// URI prints a trace and leaves the Intent null, so the displayed name stays null.
		try{if(string_pinch_in != null) pinchIntent = Intent.parseUri(pinchInShortcutUri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchIntent != null){
			pinchInShortcutName = pinchIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		
		// Writes the three pinch-in values to the log at error level, separated by commas.
		Log.e("!!!!!!", gesture+",,,,,,"+appPackageName+",,,,,"+string_pinch_in);
		
		
		
		PackageManager packageManager = getPackageManager();
		// Every label branch below needs behavior to be non-null, so skipping the whole block when
		// it is null changes no label. It also avoids the package lookup. Only pinch-in wraps its
		// lookup in this check.
		if(gesture != null){
		    try {
				// A package that is no longer installed throws NameNotFoundException. The trace is
				// printed and appLabel stays null, so the first branch below cannot match.
				applicationInfo = packageManager.getApplicationInfo(appPackageName,PackageManager.GET_META_DATA);
				appLabel = applicationInfo.loadLabel(packageManager).toString();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		
			// Three exclusive cases, tried in order. An installed app with no shortcut shows the
			// app's label. A behavior with neither shortcut nor app shows the behavior text. A
			// shortcut with no app shows the shortcut's name. Example: behavior "X", app set but
			// uninstalled, shortcut null: branch one fails on the null label, branch two fails on
			// the non-null app, so setActionLabel is not called.
			if (appLabel != null&& string_pinch_in == null && gesture != null){ // 应用名称不为空, 快捷方式为空
				pinchIn.setActionLabel(appLabel);
			} else if(gesture != null && string_pinch_in == null && appPackageName == null){ // 防止动作名称和应用名称都为空
				pinchIn.setActionLabel(gesture);
			} else if(string_pinch_in != null && gesture != null && appPackageName == null){ // 防止动作和快捷方式都不为空，而应用名称为空
				// pinchInShortcutName can be null if the URI failed to parse or carried no name
				// extra; that null is then passed on as the label.
				title = pinchInShortcutName;
				pinchIn.setActionLabel(title);
			}
		}

		
		
		//正捏------------------
		String gesture_out = AppSettings.getPinchoutBehavior(this);
		// Pinch-out repeats the pinch-in steps with its own PackageManager reference. It has no
		// outer behavior check, so the package lookup always runs, and its three label branches
		// are the same.
		String string_pinch_out = AppSettings.getPinchoutShortcut(this);
		String appPackageName_out = AppSettings.getPinchoutApp(this);
		String appLabel_out = null;
		ApplicationInfo applicationInfo_out = null;
		String pinch_out_shortcut_uri = AppSettings.getPinchoutShortcutName(this);
		String pinch_out_shortcut_name = null;
		PackageManager packageManager1 = getPackageManager();
		Intent pinchbefore = null;
		// This is gated on the shortcut setting but parses the value stored under the
		// shortcut-name key, just as for pinch-in.
		try{if(string_pinch_out != null) pinchbefore = Intent.parseUri(pinch_out_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchbefore != null){
			pinch_out_shortcut_name = pinchbefore.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		

		try {
			// This runs even when no app is stored. A failed lookup leaves appLabel_out null,
			// which rules out the first label branch.
			applicationInfo_out = packageManager1.getApplicationInfo(appPackageName_out,PackageManager.GET_META_DATA);
			appLabel_out = applicationInfo_out.loadLabel(packageManager1).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The same three-way precedence as pinch-in: app label, then behavior text, then shortcut
		// name.
		if (appLabel_out != null&& string_pinch_out == null && gesture_out != null){ // 应用名称不为空, 快捷方式为空
			pinchOut.setActionLabel(appLabel_out);
		} else if(gesture_out != null && string_pinch_out == null && appPackageName_out == null){ // 防止动作名称和应用名称都为空
			pinchOut.setActionLabel(gesture_out);
		} else if(string_pinch_out != null && gesture_out != null && appPackageName_out == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			pinchOut.setActionLabel(pinch_out_shortcut_name);
		}
		
		
		
		
		//手指上滑--------------
		String gesture_single_up = AppSettings.getSsupBehavior(this);
		// Slide-up row: the same read, parse, lookup and label sequence, using the Ssup accessors
		// and labelling singleSlideUp.
		String string_single_up = AppSettings.getSsupShortcut(this);
		String appPackageName_up = AppSettings.getSsupApp(this);
		
		
		String single_up_shortcut_uri = AppSettings.getSsupShortcutName(this);
		String single_up_shortcut_name = null;
		PackageManager packageManager2 = getPackageManager();
		Intent pinchSingSlide = null;
		try{if(string_single_up != null) pinchSingSlide = Intent.parseUri(single_up_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchSingSlide != null){
			single_up_shortcut_name = pinchSingSlide.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo singleUpApplicationInfo = null;
		String singleUpApplicationLabel = null;

		try {
			singleUpApplicationInfo = packageManager2.getApplicationInfo(appPackageName_up,PackageManager.GET_META_DATA);
			singleUpApplicationLabel = singleUpApplicationInfo.loadLabel(packageManager2).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (singleUpApplicationLabel != null&& string_single_up == null && gesture_single_up != null){ // 应用名称不为空, 快捷方式为空
			singleSlideUp.setActionLabel(singleUpApplicationLabel);
		} else if(gesture_single_up != null && string_single_up == null && appPackageName_up == null){ // 防止动作名称和应用名称都为空
			singleSlideUp.setActionLabel(gesture_single_up);
		} else if(string_single_up != null && gesture_single_up != null && appPackageName_up == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			singleSlideUp.setActionLabel(single_up_shortcut_name);
		}
		
		
		//手指下滑--------------
		String gesture_single_down = AppSettings.getSsdownBehavior(this);
		// Slide-down row: the same sequence, using the Ssdown accessors and labelling
		// singleSlideDown.
		String string_single_down = AppSettings.getSsdownShortcut(this);
		String appPackageName_down = AppSettings.getSsdownApp(this);
		
		
		String single_down_shortcut_uri = AppSettings.getSsdownShortcutName(this);
		String single_down_shortcut_name = null;
		PackageManager packageManager3 = getPackageManager();
		Intent pinchSingSlideUp = null;
		try{if(string_single_down != null) pinchSingSlideUp = Intent.parseUri(single_down_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchSingSlideUp != null){
			single_down_shortcut_name = pinchSingSlideUp.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo singledownApplicationInfo = null;
		String singledownApplicationLabel = null;

		try {
			singledownApplicationInfo = packageManager3.getApplicationInfo(appPackageName_down,PackageManager.GET_META_DATA);
			singledownApplicationLabel = singledownApplicationInfo.loadLabel(packageManager3).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (singledownApplicationLabel != null&& string_single_down == null && gesture_single_down != null){ // 应用名称不为空, 快捷方式为空
			singleSlideDown.setActionLabel(singledownApplicationLabel);
		} else if(gesture_single_down != null && string_single_down == null && appPackageName_down == null){ // 防止动作名称和应用名称都为空
			singleSlideDown.setActionLabel(gesture_single_down);
		} else if(string_single_down != null && gesture_single_down != null && appPackageName_down == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			singleSlideDown.setActionLabel(single_down_shortcut_name);
		}
		
		
		//点两次--------------
		String gesture_double_double_click = AppSettings.getDclickBehavior(this);
		// Double-click row: the same sequence, using the Dclick accessors and labelling
		// doubleClick.
		String string_double_double_click = AppSettings.getDclickShortcut(this);
		String appPackageName_double_double_click = AppSettings.getDclickApp(this);
		
		
		String double_double_click_shortcut_uri = AppSettings.getDclickShortcutName(this);
		String double_double_click_shortcut_name = null;
		PackageManager packageManager4 = getPackageManager();
		Intent pinchDoubleDoubleClick = null;
		try{if(string_double_double_click != null) pinchDoubleDoubleClick = Intent.parseUri(double_double_click_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchDoubleDoubleClick != null){
			double_double_click_shortcut_name = pinchDoubleDoubleClick.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo doubleDoubleClickApplicationInfo = null;
		String doubleDoubleClickApplicationLabel = null;

		try {
			doubleDoubleClickApplicationInfo = packageManager4.getApplicationInfo(appPackageName_double_double_click,PackageManager.GET_META_DATA);
			doubleDoubleClickApplicationLabel = doubleDoubleClickApplicationInfo.loadLabel(packageManager4).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (doubleDoubleClickApplicationLabel != null&& string_double_double_click == null && gesture_double_double_click != null){ // 应用名称不为空, 快捷方式为空
			doubleClick.setActionLabel(doubleDoubleClickApplicationLabel);
		} else if(gesture_double_double_click != null && string_double_double_click == null && appPackageName_double_double_click == null){ // 防止动作名称和应用名称都为空
			doubleClick.setActionLabel(gesture_double_double_click);
		} else if(string_double_double_click != null && gesture_double_double_click != null && appPackageName_double_double_click == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			doubleClick.setActionLabel(double_double_click_shortcut_name);
		}
		
		
		//点两次, 手指上滑--------------
		String gesture_double_up = AppSettings.getDsupBehavior(this);
		// The same sequence, using the Dsup accessors and labelling doubleSlideUp.
		String string_double_up = AppSettings.getDsupShortcut(this);
		String appPackageName_double_up = AppSettings.getDsupApp(this);
		
		
		String double_up_shortcut_uri = AppSettings.getDsupShortcutName(this);
		String double_up_shortcut_name = null;
		PackageManager packageManager5 = getPackageManager();
		Intent pinchDoubleUp = null;
		try{if(string_double_up != null) pinchDoubleUp = Intent.parseUri(double_up_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchDoubleUp != null){
			double_up_shortcut_name = pinchDoubleUp.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo doubleUpApplicationInfo = null;
		String doubleUpApplicationLabel = null;

		try {
			doubleUpApplicationInfo = packageManager5.getApplicationInfo(appPackageName_double_up,PackageManager.GET_META_DATA);
			doubleUpApplicationLabel = doubleUpApplicationInfo.loadLabel(packageManager5).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (doubleUpApplicationLabel != null&& string_double_up == null && gesture_double_up != null){ // 应用名称不为空, 快捷方式为空
			doubleSlideUp.setActionLabel(doubleUpApplicationLabel);
		} else if(gesture_double_up != null && string_double_up == null && appPackageName_double_up == null){ // 防止动作名称和应用名称都为空
			doubleSlideUp.setActionLabel(gesture_double_up);
		} else if(string_double_up != null && gesture_double_up != null && appPackageName_double_up == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			doubleSlideUp.setActionLabel(double_up_shortcut_name);
		}
		
		
		
		//点两次, 手指下滑--------------
		String gesture_double_down = AppSettings.getDsdownBehavior(this);
		// The same sequence, using the Dsdown accessors and labelling doubleSlideDown.
		String string_double_down = AppSettings.getDsdownShortcut(this);
		String appPackageName_double_down = AppSettings.getDsdownApp(this);
		
		
		String double_down_shortcut_uri = AppSettings.getDsdownShortcutName(this);
		String double_down_shortcut_name = null;
		PackageManager packageManager6 = getPackageManager();
		Intent pinchDoubleDown = null;
		try{if(string_double_down != null) pinchDoubleDown = Intent.parseUri(double_down_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchDoubleDown != null){
			double_down_shortcut_name = pinchDoubleDown.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo doubleDownApplicationInfo = null;
		String doubleDownApplicationLabel = null;

		try {
			doubleDownApplicationInfo = packageManager6.getApplicationInfo(appPackageName_double_down,PackageManager.GET_META_DATA);
			doubleDownApplicationLabel = doubleDownApplicationInfo.loadLabel(packageManager6).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (doubleDownApplicationLabel != null&& string_double_down == null && gesture_double_down != null){ // 应用名称不为空, 快捷方式为空
			doubleSlideDown.setActionLabel(doubleDownApplicationLabel);
		} else if(gesture_double_down != null && string_double_down == null && appPackageName_double_down == null){ // 防止动作名称和应用名称都为空
			doubleSlideDown.setActionLabel(gesture_double_down);
		} else if(string_double_down != null && gesture_double_down != null && appPackageName_double_down == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			doubleSlideDown.setActionLabel(double_down_shortcut_name);
		}
		
		
		
		//顺时针--------------
		String gesture_clock_wise = AppSettings.getCwBehavior(this);
		// Clockwise row: the same sequence, using the Cw accessors and labelling clockWise.
		String string_clock_wise = AppSettings.getCwShortcut(this);
		String appPackageName_clock_wise = AppSettings.getCwApp(this);
		
		
		String clock_wise_shortcut_uri = AppSettings.getCwShortcutName(this);
		String clock_wise_shortcut_name = null;
		PackageManager packageManager7 = getPackageManager();
		Intent pinchClockWise = null;
		try{if(string_clock_wise != null) pinchClockWise = Intent.parseUri(clock_wise_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchClockWise != null){
			clock_wise_shortcut_name = pinchClockWise.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo clockWiseApplicationInfo = null;
		String clockWiseApplicationLabel = null;

		try {
			clockWiseApplicationInfo = packageManager7.getApplicationInfo(appPackageName_clock_wise,PackageManager.GET_META_DATA);
			clockWiseApplicationLabel = clockWiseApplicationInfo.loadLabel(packageManager7).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (clockWiseApplicationLabel != null&& string_clock_wise == null && gesture_clock_wise != null){ // 应用名称不为空, 快捷方式为空
			clockWise.setActionLabel(clockWiseApplicationLabel);
		} else if(gesture_clock_wise != null && string_clock_wise == null && appPackageName_clock_wise == null){ // 防止动作名称和应用名称都为空
			clockWise.setActionLabel(gesture_clock_wise);
		} else if(string_clock_wise != null && gesture_clock_wise != null && appPackageName_clock_wise == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			clockWise.setActionLabel(clock_wise_shortcut_name);
		}
		
		
		
		//逆时针--------------
		String gesture_counter_clock_wise = AppSettings.getCcwBehavior(this);
		// Counter-clockwise row: the same sequence, using the Ccw accessors and labelling
		// counterClockWise.
		String string_counter_clock_wise = AppSettings.getCcwShortcut(this);
		String appPackageName_counter_clock_wise = AppSettings.getCcwApp(this);
		
		
		String counter_clock_wise_shortcut_uri = AppSettings.getCcwShortcutName(this);
		String counter_clock_wise_shortcut_name = null;
		PackageManager packageManager8 = getPackageManager();
		Intent pinchCounterClockWise = null;
		try{if(string_counter_clock_wise != null) pinchCounterClockWise = Intent.parseUri(counter_clock_wise_shortcut_uri, 0);
		}catch(URISyntaxException e){e.printStackTrace();}
		if (pinchCounterClockWise != null){
			counter_clock_wise_shortcut_name = pinchCounterClockWise.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo counterClockWiseApplicationInfo = null;
		String counterClockWiseApplicationLabel = null;

		try {
			counterClockWiseApplicationInfo = packageManager8.getApplicationInfo(appPackageName_counter_clock_wise,PackageManager.GET_META_DATA);
			counterClockWiseApplicationLabel = counterClockWiseApplicationInfo.loadLabel(packageManager8).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (counterClockWiseApplicationLabel != null&& string_counter_clock_wise == null && gesture_counter_clock_wise != null){ // 应用名称不为空, 快捷方式为空
			counterClockWise.setActionLabel(counterClockWiseApplicationLabel);
		} else if(gesture_counter_clock_wise != null && string_counter_clock_wise == null && appPackageName_counter_clock_wise == null){ // 防止动作名称和应用名称都为空
			counterClockWise.setActionLabel(gesture_counter_clock_wise);
		} else if(string_counter_clock_wise != null && gesture_counter_clock_wise != null && appPackageName_counter_clock_wise == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			counterClockWise.setActionLabel(counter_clock_wise_shortcut_name);
		}
		
		
		
		//HOME键--------------
		String gesture_home_button = AppSettings.getHomeButtonBehavior(this);
		// The home-button values come from their own accessors. This row is driven by request code
		// 9, not by its order.
		String string_home_button = AppSettings.getHomeButtonShortcut(this);
		String appPackageName_home_button = AppSettings.getHomeButtonApp(this);
		
		
		String home_button_shortcut_uri = AppSettings.getHomeButtonShortcutName(this);
		String home_button_shortcut_name = null;
		PackageManager packageManager9 = getPackageManager();
		Intent pinchHomeButton = null;
		// Here the shortcut-name URI is parsed only when both behavior and shortcut are set. The
		// label choice is unaffected, because its shortcut branch also needs both to be non-null.
		if (gesture_home_button != null&&
				string_home_button != null){
			try{pinchHomeButton = Intent.parseUri(home_button_shortcut_uri, 0);
			}catch(URISyntaxException e){e.printStackTrace();}
			
		}
		
		if (pinchHomeButton != null){
			home_button_shortcut_name = pinchHomeButton.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		}
		ApplicationInfo homeButtonApplicationInfo = null;
		String homeButtonApplicationLabel = null;

		try {
			homeButtonApplicationInfo = packageManager9.getApplicationInfo(appPackageName_home_button,PackageManager.GET_META_DATA);
			homeButtonApplicationLabel = homeButtonApplicationInfo.loadLabel(packageManager9).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The same three-way label precedence as the gesture rows above.
		if (homeButtonApplicationLabel != null&& string_home_button == null && gesture_home_button != null){ // 应用名称不为空, 快捷方式为空
			homeButton.setActionLabel(homeButtonApplicationLabel);
		} else if(gesture_home_button != null && string_home_button == null && appPackageName_home_button == null){ // 防止动作名称和应用名称都为空
			homeButton.setActionLabel(gesture_home_button);
		} else if(string_home_button != null && gesture_home_button != null && appPackageName_home_button == null){ // 防止动作和快捷方式都不为空，而应用名称为空
			homeButton.setActionLabel(home_button_shortcut_name);
		}
		
	}

	/**
	 * Opens GestureSelectActivity for the tapped row and returns false, which tells the framework
	 * that this listener did not consume the click.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The row's order doubles as the request code, and it must match the case numbers in
		// onActivityResult. Example: a row of order 3 starts request 3, whose result relabels
		// singleSlideDown and writes the Ssdown settings.
		int p = preference.getOrder();

		// The home row is tested by key before the switch, so its order never matters. Every row
		// needs a key here, since a null key would make equals throw.
		if (preference.getKey().equals(homeButton.getKey())){
			
			Intent in = new Intent();
			in.setClass(GestureActivity.this, GestureSelectActivity.class);
			startActivityForResult(in, 9);
			
		} else {
			
			// Any order outside 0 to 8 matches no case, so no activity is started and the method
			// still returns false.
			switch(p){
			
				case 0: //防捏
					
					Intent intent_pinchIn = new Intent();
					intent_pinchIn.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_pinchIn,0);
	
					break;
					
				case 1: //正捏
					
					Intent intent_pinchOut = new Intent();
					intent_pinchOut.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_pinchOut,1);
					break;
					
				case 2: //单指上滑
					
					Intent intent_singleSlideUp = new Intent();
					intent_singleSlideUp.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_singleSlideUp,2);
					break;
					
				case 3: //单指下滑
					
					Intent intent_singledownSlideUp = new Intent();
					intent_singledownSlideUp.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_singledownSlideUp,3);
					break;
							
				case 4: //双击
					
					Intent intent_double_doubleclick = new Intent();
					intent_double_doubleclick.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_double_doubleclick,4);
					break;
					
				case 5: //点两次，手指上滑
					
					Intent intent_double_double_setUp = new Intent();
					intent_double_double_setUp.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_double_double_setUp,5);
					break;
					
				case 6: //点两次，手指下滑
					
					Intent intent_double_double_setDown = new Intent();
					intent_double_double_setDown.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_double_double_setDown,6);
					break;
					
				case 7: //顺时针
					
					Intent intent_click_setup = new Intent();
					intent_click_setup.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_click_setup,7);
					break;
					
				case 8: //逆时针
					
					Intent intent_click_click = new Intent();
					intent_click_click.setClass(GestureActivity.this, GestureSelectActivity.class);
					startActivityForResult(intent_click_click,8);
					break;
			}
		}		
		return false;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		
		// A result with no Intent, as when the picker finishes without setting data, changes
		// nothing.
		if(null == data) return ;
		
		String behavior = null; // 显示的名称
		String allApp = null; 	// 应用包名
		String gesture = null; 		// 系统默认方式
		
		String shortcutUri = null; 
		String shortcutData = null; // 返回结果的Intent URI
		
		
		// The picker is read as sending changeData for a built-in action, or shortcut for a
		// shortcut Intent URI. When both are absent, it sends a string list under test.
		gesture =  data.getExtras().getString("changeData");
		shortcutUri = data.getExtras().getString("shortcut");

		// List case: element 0 is the display text, and element 1, when present, is an app
		// package. Example: ["Mail", "com.example.mail"] sets behavior to "Mail" and allApp to the
		// package. A one-element list leaves allApp null.
		if(gesture == null && shortcutUri == null){
			ArrayList<String> test = data.getExtras().getStringArrayList("test");
			
			
			if (test != null)
				behavior = test.get(0);	// 选择手机自身默认最原始事件
			
			if (!(test.size() == 1)){

				allApp = test.get(1);		// 桌面应用的包名
			}
	
			// Copying behavior into gesture lets a one-element list reach the gesture branch of
			// the switch. When an app is present, the allApp branch is tested first and wins.
			gesture = behavior;
			
		} else if(gesture != null && shortcutUri == null){ // 使用手机自身的默认事件
			
			behavior = gesture;
			
		} else if (shortcutUri != null && gesture == null){
			
			// Shortcut case: behavior becomes the shortcut's EXTRA_SHORTCUT_NAME. shortcutData
			// keeps the whole result Intent as a URI string and is later saved as the shortcut
			// setting, while shortcutUri is saved as the shortcut name.
			Intent c = null;
			try{c = Intent.parseUri(shortcutUri, 0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			behavior = c.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
			shortcutData = data.toUri(0);
			
		} else {
			
			// Both extras present: gesture is cleared, and behavior, allApp and shortcutData are
			// already null. Each case below then sets a null label, and none of its three store
			// branches runs.
			gesture = null;
			
		}
		
		
		// Any other result code has still gone through the decoding above, but nothing is labelled
		// or stored.
		if (resultCode == RESULT_OK) {
			
			// Each case writes one binding with the same precedence: app package, then built-in
			// behavior, then shortcut. The other kinds are nulled, so onCreate's label branches
			// see a single kind on the next launch.
			switch(requestCode){
			
				case 1:
					

					// The label is set before the stores, so the row shows the new text even when
					// no store branch matches.
					pinchOut.setActionLabel(behavior);
					
					// Choosing an app clears the behavior and shortcut settings but leaves the
					// shortcut-name setting as it was.
					if(allApp != null){
						AppSettings.setPinchoutApp(this, allApp);
						
						
						AppSettings.setPinchoutBehavior(this, null);
						AppSettings.setPinchoutShortcut(this, null);
						
					} else if(gesture != null){
				
						AppSettings.setPinchoutBehavior(this, gesture);
						
						AppSettings.setPinchoutApp(this, null);
						
						AppSettings.setPinchoutShortcut(this, null);
						
					} else if(shortcutData != null){
						
						// The full result URI goes under the shortcut key and the shortcut's own
						// URI under the shortcut-name key; onCreate parses the latter to recover
						// the display name.
						AppSettings.setPinchoutShortcut(this, shortcutData);
						AppSettings.setPinchoutShortcutName(this, shortcutUri);
						
						AppSettings.setPinchoutApp(this, null);
						
						// Pinch-out also keeps the shortcut's display name as its behavior value.
						// onCreate's shortcut label branch needs that value to be non-null.
						AppSettings.setPinchoutBehavior(this, behavior);
						
					}
					
					// Cleared after every RESULT_OK pinch-out result, whichever store branch ran,
					// so no value held there from before this change remains.
					AppContextHolder.pinchOutCache = null;
					break;
	
				// Request 0 comes from the order-0 row. Pinch-in is the only case whose app and
				// behavior branches also clear the shortcut-name setting.
				case 0:

					pinchIn.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setPinchinApp(this, allApp);
						
						
						AppSettings.setPinchinBehavior(this, null);
						AppSettings.setPinchinShortcut(this, null);
						AppSettings.setPinchinShortcutName(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setPinchinBehavior(this, gesture);
						
						
						AppSettings.setPinchinApp(this, null);
						AppSettings.setPinchinShortcut(this, null);
						AppSettings.setPinchinShortcutName(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setPinchinShortcut(this, shortcutData);
						AppSettings.setPinchinShortcutName(this, shortcutUri);
						

						AppSettings.setPinchinApp(this, null);
						AppSettings.setPinchinBehavior(this, null);
						
					}
					// As with pinch-out, the matching AppContextHolder cache field is reset after
					// any RESULT_OK result for this gesture.
					AppContextHolder.pinchInCache = null;
					break;
					
				// Request 2 uses the same three-way store with the Ssup settings; on the shortcut
				// path, behavior is nulled.
				case 2:
					
					singleSlideUp.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setSsupApp(this, allApp);
						
						
						AppSettings.setSsupBehavior(this, null);
						AppSettings.setSsupShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setSsupBehavior(this, gesture);
						
						
						AppSettings.setSsupApp(this, null);
						AppSettings.setSsupShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setSsupShortcut(this, shortcutData);
						AppSettings.setSsupShortcutName(this, shortcutUri);
						

						AppSettings.setSsupApp(this, null);
						AppSettings.setSsupBehavior(this, null);
						
					}
					AppContextHolder.singleSlideUpCache = null;
					break;
					
				// Request 3 writes the Ssdown settings with the same precedence and nulls the
				// single slide-down cache afterwards.
				case 3: // 单指下滑
					
					singleSlideDown.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setSsdownApp(this, allApp);
						
						
						AppSettings.setSsdownBehavior(this, null);
						AppSettings.setSsdownShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setSsdownBehavior(this, gesture);
						
						
						AppSettings.setSsdownApp(this, null);
						AppSettings.setSsdownShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setSsdownShortcut(this, shortcutData);
						AppSettings.setSsdownShortcutName(this, shortcutUri);
						

						AppSettings.setSsdownApp(this, null);
						AppSettings.setSsdownBehavior(this, null);
						
					}
					AppContextHolder.singleSlideDownCache = null;
					break;
					
				// Request 4 writes the Dclick settings; the app branch nulls behavior and
				// shortcut, and the shortcut branch nulls app and behavior.
				case 4: // 双击
					
					doubleClick.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setDclickApp(this, allApp);
						
						
						AppSettings.setDclickBehavior(this, null);
						AppSettings.setDclickShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setDclickBehavior(this, gesture);

						AppSettings.setDclickApp(this, null);
						AppSettings.setDclickShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setDclickShortcut(this, shortcutData);
						AppSettings.setDclickShortcutName(this, shortcutUri);

						AppSettings.setDclickApp(this, null);
						AppSettings.setDclickBehavior(this, null);
						
					}
					AppContextHolder.doubleClickCache = null;
					break;
					
				// Request 5 writes the Dsup settings with the same precedence as the cases above.
				case 5:
					
					doubleSlideUp.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setDsupApp(this, allApp);
						
						
						AppSettings.setDsupBehavior(this, null);
						AppSettings.setDsupShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setDsupBehavior(this, gesture);
						
						
						AppSettings.setDsupApp(this, null);
						AppSettings.setDsupShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setDsupShortcut(this, shortcutData);
						AppSettings.setDsupShortcutName(this, shortcutUri);
						

						AppSettings.setDsupApp(this, null);
						AppSettings.setDsupBehavior(this, null);
						
					}
					AppContextHolder.doubleSlideUpCache = null;
					break;
					
				// Request 6 writes the Dsdown settings with the same precedence as the cases
				// above.
				case 6:
					
					doubleSlideDown.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setDsdownApp(this, allApp);
						
						
						AppSettings.setDsdownBehavior(this, null);
						AppSettings.setDsdownShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setDsdownBehavior(this, gesture);
						
						
						AppSettings.setDsdownApp(this, null);
						AppSettings.setDsdownShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setDsdownShortcut(this, shortcutData);
						AppSettings.setDsdownShortcutName(this, shortcutUri);
						

						AppSettings.setDsdownApp(this, null);
						AppSettings.setDsdownBehavior(this, null);
						
					}
					AppContextHolder.doubleSlideDownCache = null;
					break;
					
				// Request 7 writes the Cw settings; after any RESULT_OK result the clockwise cache
				// field is nulled.
				case 7:
					
					clockWise.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setCwApp(this, allApp);
						
						
						AppSettings.setCwBehavior(this, null);
						AppSettings.setCwShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setCwBehavior(this, gesture);
						
						
						AppSettings.setCwApp(this, null);
						AppSettings.setCwShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setCwShortcut(this, shortcutData);
						AppSettings.setCwShortcutName(this, shortcutUri);
						

						AppSettings.setCwApp(this, null);
						AppSettings.setCwBehavior(this, null);
						
					}
					AppContextHolder.clockWiseCache = null;
					break;
					
				// Request 8 is the highest code reached through the order switch in
				// onPreferenceClick.
				case 8: // 逆时针
					
					counterClockWise.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setCcwApp(this, allApp);
						
						
						AppSettings.setCcwBehavior(this, null);
						AppSettings.setCcwShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setCcwBehavior(this, gesture);
						
						
						AppSettings.setCcwApp(this, null);
						AppSettings.setCcwShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setCcwShortcut(this, shortcutData);
						AppSettings.setCcwShortcutName(this, shortcutUri);
						
						
						AppSettings.setCcwApp(this, null);
						AppSettings.setCcwBehavior(this, null);
						
					}
					AppContextHolder.counterClockWiseCache = null;
					break;
				// Request 9 comes only from the home row, which is matched by key in
				// onPreferenceClick; it uses the HomeButton settings.
				case 9:
	
					homeButton.setActionLabel(behavior);
					if (allApp != null){ 
						AppSettings.setHomeButtonApp(this, allApp);
						
						
						AppSettings.setHomeButtonBehavior(this, null);
						AppSettings.setHomeButtonShortcut(this, null);
						
					}else if (gesture != null){
						
						AppSettings.setHomeButtonBehavior(this, gesture);
						
						
						AppSettings.setHomeButtonApp(this, null);
						AppSettings.setHomeButtonShortcut(this, null);
						
						
					}else if(shortcutData != null){
						AppSettings.setHomeButtonShortcut(this, shortcutData);
						AppSettings.setHomeButtonShortcutName(this, shortcutUri);
						

						AppSettings.setHomeButtonApp(this, null);
						AppSettings.setHomeButtonBehavior(this, null);
						
					}
					AppContextHolder.homeButtonCache = null;
					break;
			}
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();	
		// Paired with activityStop in onStop, so EasyTracker brackets the time this activity is
		// visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
