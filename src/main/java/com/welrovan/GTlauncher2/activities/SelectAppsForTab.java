/*
 * Builds the tab editor's state and hands it to helper classes that each receive this activity.
 * The adapter, the item click, save and close listeners, and SelectAppsHandler all work through
 * appItems, selectedApps, tabNameEdit, tabId and handler.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.GTlauncher2.AppInfo;
import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;

import java.util.ArrayList;

/**
 * Screen for creating a drawer tab: a name and every launcher app with a checkbox, none checked at
 * first. Save hands the checked apps to SelectAppsTabSaveTask.
 */
public class SelectAppsForTab extends Activity {

	/**
	 * Holds one PreferenceHolder per app of Launcher.storeAppList, in the same order.
	 */
	ArrayList appItems;

	ArrayList selectedApps;

	SelectAppsAdapter adapter;

	EditText tabNameEdit;

	/**
	 * Not set here, so it starts at 0.
	 */
	int tabId;

	Handler handler;

	// The table that holds one custom tab's apps, as LauncherDbHelper creates it.
	static String createTabTableSql(String tableName) {
		// tableName goes into the SQL unquoted, so it must be a valid identifier. IF NOT EXISTS
		// makes the statement do nothing when the table is already there.
		return "CREATE TABLE IF NOT EXISTS " + tableName
				+ " (appId INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT NULL, app_class TEXT NULL)";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_apps_edit);

		appItems = new ArrayList();
		selectedApps = new ArrayList();
		handler = new SelectAppsHandler(this);

		for (int j = 0; j < Launcher.storeAppList.size(); j++) {
			PreferenceHolder holder = new PreferenceHolder();
			holder.setPreferences((AppInfo) Launcher.storeAppList.get(j));
			appItems.add(holder);
		}

		tabNameEdit = (EditText) findViewById(R.id.edittext);
		((Button) findViewById(R.id.ok)).setOnClickListener(new SelectAppsSaveClickListener(this));
		((Button) findViewById(R.id.cancel)).setOnClickListener(new SelectAppsCloseClickListener(this));

		ListView appList = (ListView) findViewById(R.id.list);
		adapter = new SelectAppsAdapter(this);
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new SelectAppsItemClickListener(this));
	}
}
