package com.welrovan.GTlauncher2.preferences.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AboutPreferences extends PreferenceFragment implements Preference.OnPreferenceClickListener {

	/**
	 * Set to the host activity in onCreate. Dialogs, toasts and the share helper use it, so clicks
	 * must come after onCreate.
	 */
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "about_click");
		context = getActivity();
		addPreferencesFromResource(R.xml.preference_about);

		// For example, app name "App" and version name "1.2" produce the title "App 1.2".
		String title = context.getResources().getString(R.string.app_name) + " " + AppUtils.getVersionName(context);

		findPreference("key_pref_version").setTitle(title);

		findPreference("key_pref_version").setOnPreferenceClickListener(this);
		findPreference("key_pref_check").setOnPreferenceClickListener(this);
		findPreference("key_pref_share").setOnPreferenceClickListener(this);
		findPreference("key_pref_translate").setOnPreferenceClickListener(this);
		findPreference("key_pref_store").setOnPreferenceClickListener(this);
		findPreference("key_pref_feedback").setOnPreferenceClickListener(this);
		
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String prefKey = preference.getKey();
		// Only the six preferences registered in onCreate call this method, so prefKey is always
		// one of those keys. Any other key falls through to return false.
		if (prefKey.equals("key_pref_version")) {
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle(getResources().getString(R.string.app_name));
			dialog.setMessage(getResources().getString(R.string.str_copyright));

			dialog.setIcon(R.drawable.icon);

			// The dialog has only a negative button. Its listener is given this fragment.
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel),
					new AboutDialogCancelListener(this));

			dialog.show();

		} else if (prefKey.equals("key_pref_check")) {
				// The check and store entries open the same store URI. If no installed app handles
				// it, ActivityNotFoundException is caught and a toast is shown instead.
				try {
					Uri uri = Uri.parse("market://details?id=com.welrovan.GTlauncher2");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.toast_google_play_installed, Toast.LENGTH_SHORT).show();
				}
		} else if (prefKey.equals("key_pref_store")) 
		{
			try {
				Uri uri = Uri.parse("market://details?id=com.welrovan.GTlauncher2");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, R.string.toast_google_play_installed, Toast.LENGTH_SHORT).show();
			}
		} else if (prefKey.equals("key_pref_share")) 
		{
			MobclickAgent.onEvent(getActivity(),"share_click");
			shareApp();
		}
		
		else if (prefKey.equals("key_pref_feedback")) 
		{
			// Sends an email through a chooser to the report address. The body is a separator line
			// followed by the app version, the TelephonyManager device id, the OS release and the
			// device model.
			Intent intentfeedback = new Intent(Intent.ACTION_SEND);
			intentfeedback.setType("plain/text");
			String[] tos = new String[] { getActivity().getString(R.string.report_email) };

			TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

			String info = "\n--------------------------------------";
			info = info + "\n Solo Launcher Version: " + AppUtils.getVersionName(getActivity());
 
			info = info + "\n DeviceId: " + tm.getDeviceId();
			info = info + "\n ROM VERSION: " + Build.VERSION.RELEASE;
			info = info + "\n Brand: " + Build.MODEL;

			intentfeedback.putExtra(Intent.EXTRA_EMAIL, tos);
			intentfeedback.putExtra(Intent.EXTRA_SUBJECT, "Tttle:My suggestions and feedback");
			intentfeedback.putExtra(Intent.EXTRA_TEXT, info);
			startActivity(Intent.createChooser(intentfeedback, ""));
		} 
		else if (prefKey.equals("key_pref_translate")) 
		{
			// Same body and recipient as the feedback branch; only the subject differs.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			String[] tos = new String[] { getActivity().getString(R.string.report_email) };

			TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

			String info = "\n--------------------------------------";
			info = info + "\n Solo Launcher Version: " + AppUtils.getVersionName(getActivity());
 
			info = info + "\n DeviceId: " + tm.getDeviceId();
			info = info + "\n ROM VERSION: " + Build.VERSION.RELEASE;
			info = info + "\n Brand: " + Build.MODEL;

			intent.putExtra(Intent.EXTRA_EMAIL, tos);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Tttle:My Translation");
			intent.putExtra(Intent.EXTRA_TEXT, info);
			startActivity(Intent.createChooser(intent, ""));
		}

		// Returning false leaves the click unconsumed, so the framework's default handling still
		// runs.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container gets the theme colour before the superclass builds the preference list
		// view.
		container.setBackgroundColor(getActivity().getResources().getColor(R.color.unicolor_theme_desktop));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	 /**
	  * Shows a chooser with one explicit share target per app that accepts plain text. It queries
	  * matching activities and builds an ACTION_SEND intent for each. Each intent carries an image
	  * stream, the share subject and the share text, and is pinned to that app's package. The
	  * first intent becomes the chooser's base and the rest are passed as initial intents, so each
	  * app appears once. If no app matches, it returns without showing anything.
	  */
	 private void shareApp() {

		 String string = getActivity().getResources().getString(R.string.share_app_title);

		 Intent emailIntent = new Intent(Intent.ACTION_SEND);
		  	              		   
		 emailIntent.setType("text/plain");
		
		 final PackageManager pm = getActivity().getPackageManager();
		 final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
		  
		 if (matches.isEmpty()) {
	                return;
		 }
		  
		 final List<Intent> targets = new ArrayList<Intent>();
		  
		 Intent best = null;
		 Intent intent = null;
		  
		 for (final ResolveInfo info : matches) {
			 		              		   
		     intent = new Intent(android.content.Intent.ACTION_SEND);
		     
		     intent.setType("text/plain");
		     intent.setType("image/*");
		      
		     final ActivityInfo activityInfo = info.activityInfo;
		     StringBuilder sBuilder = new StringBuilder();
		     sBuilder.append("file://").append(AppSettings.externalDataDir).append("share.jpg");
		     intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sBuilder.toString()));
		      
		     // The package and class-name checks choose which branch fills in the extras. Every
		     // branch puts the same share subject and text.
		     if (activityInfo.packageName.contains("gm") || activityInfo.name.contains("mail")) {
		    	  
		         intent.putExtra(Intent.EXTRA_TEXT, string);
		         intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.share_app_subject));
		         
		     } 
		     
		     else if (activityInfo.packageName.contains("zxing")){
		    	 
		         intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.share_app_subject));
		         intent.putExtra(Intent.EXTRA_TEXT, string);
		         
		     } 
		     
		     else { 
		    	 
		         intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.share_app_subject));
		         intent.putExtra(Intent.EXTRA_TEXT, string);
			     
		     }
		          
		     // Setting the package makes the intent go only to that one app, so each chooser entry
		     // matches one resolved activity.
		     intent.setPackage(activityInfo.packageName);
		      
		     targets.add(intent);
		 }
		  
		 if (!targets.isEmpty()) {
		     // The first target is taken out of the list to serve as the chooser's base. This way
		     // it is not also listed among the initial intents.
		     best = targets.remove(0);
		 }
		 else {
		     return;
		 }
		  
		 Intent chooserIntent = Intent.createChooser(best, getActivity().getResources().getString(R.string.share_app_subject));
		 if (chooserIntent == null) {
		     return;
		 }
		  
		 // The remaining targets are added to the chooser as extra entries. For example, three
		 // matching apps give one base intent and two initial intents.
		 chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
		  
		 try {
		     startActivity(chooserIntent);
		 } 
		 catch (final ActivityNotFoundException e) {
			 // Shown when starting the chooser throws ActivityNotFoundException.
			 Toast.makeText(getActivity(), R.string.toast_share_app_no_available_application, Toast.LENGTH_SHORT).show();			
		 }
		 

	 }
	
}
