/*
 * Screen for editing an existing drawer tab. onCreate finds the tab in AppUtils.tabList at index
 * select_id, reads that tab's gt table of package and class rows into hiddenItems, and builds
 * appItems with one PreferenceHolder per app in Launcher.storeAppList, enabled when a row matches.
 * It then puts the tab's name in the text field and wires the list, the adapter and the buttons to
 * helper classes that take this activity. The lifecycle methods report to analytics.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.AppInfo;
import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.TabInfo;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UpdateAppsForTab extends Activity {

	/**
	 * Rows read from the tab's table, used only to mark the matching apps.
	 */
	ArrayList hiddenItems;

	/**
	 * One entry per launcher app, in the order of Launcher.storeAppList; list positions index
	 * this.
	 */
	ArrayList appItems;

	AppCheckListAdapter adapter;

	ListView appList;

	Button okButton, cancelButton;

	EditText tabNameEdit;

	int tabId;

	String tabName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903138);

		Intent intent = getIntent();
		// The extra defaults to 0, so a missing select_id opens the first tab; it is used as a
		// list index, not a database id.
		tabId = intent.getIntExtra("select_id", 0);
		tabName = ((TabInfo) AppUtils.tabList.get(tabId)).getName();

		appItems = new ArrayList();
		hiddenItems = new ArrayList();

		SQLiteDatabase db = DatabaseManager.getDatabase(this);
		// The table name is gt plus the tab's stored id, the same naming the tab save task uses
		// when it creates the table.
		Cursor cursor = db.rawQuery("select * from gt"
				+ ((TabInfo) AppUtils.tabList.get(tabId)).getId(), null);
		while (cursor.moveToNext()) {
			// Column 0 is skipped; columns 1 and 2 give the package and class name.
			HideAppItem item = new HideAppItem(cursor.getString(1),
					cursor.getString(2));
			hiddenItems.add(item);
		}

		cursor.close();
		db.close();

		for (int j = 0; j < Launcher.storeAppList.size(); j++) {
			PreferenceHolder holder = new PreferenceHolder();
			holder.setPreferences((AppInfo) Launcher.storeAppList.get(j));
			// A holder is enabled when both package and class match a row, and the break stops at
			// the first match.
			for (int i = 0; i < hiddenItems.size(); i++) {
				if (((AppInfo) Launcher.storeAppList.get(j)).intent.getComponent()
						.getPackageName()
						.equals(((HideAppItem) hiddenItems.get(i))
								.getPackageName())
						&& ((AppInfo) Launcher.storeAppList
								.get(j))
								.intent.getComponent()
								.getClassName()
								.equals(((HideAppItem) hiddenItems.get(i))
										.getClassName())) {
					holder.setEnabled(true);
					break;
				}
			}
			appItems.add(holder);
		}

		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		tabNameEdit = (EditText) findViewById(R.id.edittext);
		// Fills the field with the current name, so the user edits it instead of typing it again.
		tabNameEdit.setText(tabName);

		okButton.setOnClickListener(new SaveTabClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		appList = (ListView) findViewById(R.id.list);
		adapter = new AppCheckListAdapter(this);
		appList.setAdapter(adapter);

		appList.setOnItemClickListener(new AppToggleClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so the analytics session covers only the time the screen is in the
		// foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Report the activity start to analytics
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the analytics tracking
		EasyTracker.getInstance().activityStop(this);
	}
}
