/*
 * Builds the desktop settings screen. onCreate loads the XML, sets up the column and row seek
 * bars, and prepares the search-bar style, search-bar status and quick-action style lists. Each
 * list shows its current entry as the summary, and the two style lists also show that entry's
 * icon. Stored values are index strings: the parsed number picks the entries and entryIcons
 * elements directly. So entry values must run 0 to n-1 in the same order as the arrays.
 * onPreferenceChange refreshes the summary and icon after a change, and onPreferenceClick handles
 * screen editing.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.preferences.widget.DialogSeekBarPreference;
import com.welrovan.GTlauncher2.preferences.widget.IconListPreference;
import com.umeng.analytics.MobclickAgent;

public class DesktopPreferences extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	IconListPreference searchbarStylePref, quickactionStylePref;
	ListPreference searchbarStatusPref;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "desktop_click");
		
		addPreferencesFromResource(R.xml.preference_desktop);

		((DialogSeekBarPreference) findPreference("key_desktopColumns")).setup();
		((DialogSeekBarPreference) findPreference("key_desktopRows")).setup();

		
		searchbarStylePref = (IconListPreference) findPreference("key_desktop_searchbar_style");
		searchbarStylePref.setIcon(getActivity().getResources().getDrawable(R.drawable.pref_icon_searchbar_style));
		searchbarStylePref.setEntries(R.array.array_entries_searchbar_style);
		searchbarStylePref.setEntryValues(R.array.array_entryvalues_searchbar_style);
		searchbarStylePref.setEntryIcons(R.array.array_entryicons_searchbar_style);
		// For example, a stored value of "2" selects entries[2] and entryIcons[2]. A null or
		// non-numeric value throws NumberFormatException, and a number beyond the arrays throws
		// ArrayIndexOutOfBoundsException.
		int value = Integer.valueOf(searchbarStylePref.getValue());
		searchbarStylePref.setSummary(searchbarStylePref.getEntries()[value]);
		// This replaces the generic icon set at the start with the icon of the current entry.
		searchbarStylePref.setIcon(searchbarStylePref.getEntryIcons()[value]);
		searchbarStylePref.setOnPreferenceChangeListener(this);

		searchbarStatusPref = (ListPreference) findPreference("key_desktop_searchbar_status");
		// The status list takes its entries from the XML and has no icons; only its summary is
		// refreshed.
		value = Integer.valueOf(searchbarStatusPref.getValue());
		searchbarStatusPref.setSummary(searchbarStatusPref.getEntries()[value]);
		searchbarStatusPref.setOnPreferenceChangeListener(this);

		quickactionStylePref = (IconListPreference) findPreference("key_desktop_quickaction_style");
		quickactionStylePref.setIcon(getActivity().getResources().getDrawable(R.drawable.pref_more_style));
		quickactionStylePref.setEntries(R.array.array_entries_quickaction_style);
		quickactionStylePref.setEntryValues(R.array.array_entryvalues_quickaction_style);
		quickactionStylePref.setEntryIcons(R.array.array_entryicons_quickaction_style);
		value = Integer.valueOf(quickactionStylePref.getValue());
		quickactionStylePref.setSummary(quickactionStylePref.getEntries()[value]);
		quickactionStylePref.setIcon(quickactionStylePref.getEntryIcons()[value]);
		quickactionStylePref.setOnPreferenceChangeListener(this);

		findPreference("key_desktop_screen_edit").setOnPreferenceClickListener(this);

	}

	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String prefKey = preference.getKey();
		// newValue is the chosen entry value, parsed in the same way as in onCreate, so the same
		// index rules apply.
		int value = Integer.valueOf((String) newValue);
		if (prefKey.equals("key_desktop_searchbar_status")) {
			searchbarStatusPref.setValueIndex(value);
			searchbarStatusPref.setSummary(searchbarStatusPref.getEntries()[value]);
		} else if (prefKey.equals("key_desktop_searchbar_style")) {
			searchbarStylePref.setSummary(searchbarStylePref.getEntries()[value]);
			searchbarStylePref.setIcon(searchbarStylePref.getEntryIcons()[value]);
		} else if (prefKey.equals("key_desktop_quickaction_style")) {
			quickactionStylePref.setSummary(quickactionStylePref.getEntries()[value]);
			quickactionStylePref.setIcon(quickactionStylePref.getEntryIcons()[value]);
		}
		
		// Returning true lets the preference store the new value.
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundColor(getActivity().getResources().getColor(R.color.unicolor_theme_desktop));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String prefKey = preference.getKey();
		if (prefKey.equals("key_desktop_screen_edit")) 
	    { 
	    	// The screen-edit flag is saved before the Launcher activity is started, so it is
	    	// already stored when that activity comes up.
	    	Intent i = new Intent(getActivity(), Launcher.class); 
			AppSettings.setDesktopScreenEdit(getActivity(), true);
			getActivity().startActivity(i);
	    } 
		// Returning false leaves the click unconsumed for any default preference handling.
		return false;
	}

	
}
