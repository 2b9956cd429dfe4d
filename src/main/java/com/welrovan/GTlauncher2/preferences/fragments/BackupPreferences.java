/*
 * Builds the backup screen. It exports and imports preference XML and database backups in two
 * folders under AppSettings.externalDataDir, resets settings or the desktop, and imports from
 * another launcher. onCreate records an analytics event, loads the XML, registers this fragment
 * for seven keys and makes sure both folders exist. Each click opens a dialog whose listener
 * objects receive this fragment and do the actual work. When restartNeeded is true, onStop
 * finishes the activity and kills the process, so the app's in-memory state is dropped and rebuilt
 * on the next start.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BackupPreferences extends PreferenceFragment implements Preference.OnPreferenceClickListener {

	/**
	 * Both paths are built by plain string joining, so they are subfolders only if externalDataDir
	 * ends with a separator.
	 */
	final String prefDir = AppSettings.externalDataDir + "pref/";
	final String databaseDir = AppSettings.externalDataDir + "database/";

	Context context;
	/**
	 * Package-visible and never set true in this class. onStop checks it.
	 */
	boolean restartNeeded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "backup_click");
		context = getActivity();
		addPreferencesFromResource(R.xml.preference_backup);

		findPreference("key_xml_export").setOnPreferenceClickListener(this);
		findPreference("key_xml_import").setOnPreferenceClickListener(this);
		findPreference("key_reset_settings").setOnPreferenceClickListener(this);
		
		findPreference("key_db_export").setOnPreferenceClickListener(this);
		findPreference("key_db_import").setOnPreferenceClickListener(this);
		findPreference("key_reset_desktop").setOnPreferenceClickListener(this);
		
        // The folders are created when the screen opens, before any export writes into them or any
        // import lists them.
        AppUtils.makeDirs(prefDir);
        AppUtils.makeDirs(databaseDir);
		
		findPreference("key_import_other_desktop").setOnPreferenceClickListener(this);
		
	}

	@Override
	public void onStop() {
		// The activity is finished and then the process killed, so nothing from this run stays in
		// memory.
		if (restartNeeded) {
			getActivity().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onStop();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		String prefKey = preference.getKey();
		
		if (prefKey.equals("key_import_other_desktop")) {

			ImportOtherDesktopDialog otherlauncher = new ImportOtherDesktopDialog(this, getActivity());
			otherlauncher.show();

		} else if (prefKey.equals("key_xml_export")) {
			// The name is prefilled with the current time in the given pattern and can be edited.
			// The EditText is final because the OK listener reads the typed name from it.
			CharSequence s = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance());
			final EditText input = new EditText(getActivity());
			input.setText(s);
			new AlertDialog.Builder(getActivity()).setTitle(R.string.preference_xml_export_title).setView(input)
					.setPositiveButton(android.R.string.ok, new XmlExportOkListener(this, input))
					.setNegativeButton(android.R.string.cancel, new XmlExportCancelListener(this)).show();
		} else if (prefKey.equals("key_xml_import")) {
			// The same names list is given to both the adapter and the item listener, so a tapped
			// position maps back to the matching backup name.
			ArrayList<String> backups = new ArrayList<String>();
			listBackupFiles(prefDir, backups);

			if (backups.size() > 0) {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.preference_xml_import_title)
						.setAdapter(
								new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
										backups), new XmlImportItemListener(this, backups)).setNegativeButton(
								android.R.string.cancel, new XmlImportCancelListener(this)).create();
				ListView listView = dialog.getListView();
				// The long-click listener is attached to the dialog's own ListView and receives
				// the names list and the dialog.
				listView.setOnItemLongClickListener(new XmlImportLongClickListener(this, backups, dialog));
				dialog.show();
				
			} else {
				// With no ".bak" files in prefDir, only a toast is shown and no dialog opens.
				Toast.makeText(context, R.string.preference_backup_no_files, Toast.LENGTH_SHORT).show();
			}

		} else if (prefKey.equals("key_db_export")) {
			// Same timestamp default as the XML export, used here as the database backup name.
			CharSequence s = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance());
			final EditText input = new EditText(getActivity());
			input.setText(s);
			new AlertDialog.Builder(getActivity()).setTitle(R.string.preference_database_export_title).setView(input)
					.setPositiveButton(android.R.string.ok, new DbExportOkListener(this, input))
					.setNegativeButton(android.R.string.cancel, new DbExportCancelListener(this)).show();
		} else if (prefKey.equals("key_db_import")) {
			ArrayList<String> backups = new ArrayList<String>();
			listBackupFiles(databaseDir, backups);

			if (backups.size() > 0) {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.preference_database_import_title)
						.setAdapter(
								new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
										backups), new DbImportItemListener(this, backups)).setNegativeButton(
										android.R.string.cancel, new DbImportCancelListener(this)).create();
				ListView listView = dialog.getListView();
				listView.setOnItemLongClickListener(new DbImportLongClickListener(this, backups, dialog));
				dialog.show();
				
			} else {
				// An empty database folder reuses the "file does not exist" message, while the XML
				// branch uses a "no backup files" message.
				Toast.makeText(context, R.string.preference_database_file_no_exists, Toast.LENGTH_SHORT).show();
			}
		} else if (prefKey.equals("key_reset_settings")) {
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setIcon(R.drawable.icon_alert);
			dialog.setTitle(getResources().getString(R.string.preference_reset_settings_title));
			dialog.setMessage(getResources().getString(R.string.preference_reset_settings_msg));

			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(android.R.string.ok),
					new ResetSettingsOkListener(this));
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel),
					new ResetSettingsCancelListener(this));
			dialog.show();

		} else if (prefKey.equals("key_reset_desktop")) {
			// The desktop reset dialog reuses the settings-reset title and message. Only its
			// button listeners differ.
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setIcon(R.drawable.icon_alert);
			dialog.setTitle(getResources().getString(R.string.preference_reset_settings_title));
			dialog.setMessage(getResources().getString(R.string.preference_reset_settings_msg));

			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(android.R.string.ok),
					new ResetDesktopOkListener(this));
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel),
					new ResetDesktopCancelListener(this));
			dialog.show();
		}
		
		return false;
	}

	/**
	 * Adds to backups the name, minus its extension, of each regular file ending in ".bak". If the
	 * directory is missing or unreadable, listFiles returns null and the list stays unchanged.
	 * Names come in listFiles order, which is not sorted.
	 */
	private static void listBackupFiles(String directoryPath, List<String> backups) {
		File directory = new File(directoryPath);
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}

		for (File file : files) {
			// The check is case-sensitive and skips subfolders, so "x.BAK" is not listed.
			if (file.isFile() && file.getAbsolutePath().endsWith(".bak")) {
				// The regex is anchored at the end, so only the last extension is removed. For
				// example, "a.bak.bak" becomes "a.bak" and "home.bak" becomes "home".
				backups.add(file.getName().replaceAll("\\.bak$", ""));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundColor(getActivity().getResources().getColor(R.color.unicolor_theme_desktop));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
}
