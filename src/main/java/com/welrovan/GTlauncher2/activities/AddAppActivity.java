/*
 * Shows the launchable apps grouped by section key in a multi-choice grid and returns the checked
 * ones to the caller. onCreate loads and sorts the entries, cuts them into appGroups, and wires
 * the grid to GroupedAppAdapter, an action-mode callback and a touch listener, each of which
 * receives this activity. moveApp edits appGroups in place for those helpers. onClick flattens the
 * checked entries into parallel package and class arrays.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.GroupedAppAdapter;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks apps for a desktop page: the apps in groups by first letter, chosen by a long press and
 * taps. Add returns them to be placed in the page's vacant cells (at most maxAppCount), Folder to
 * be made one folder (2 to maxFolderAppCount apps). A finger moved from one app to another moves
 * the first app there.
 */
public class AddAppActivity extends Activity implements View.OnClickListener {
	AbsListView appListView;
	int maxAppCount;
	int maxFolderAppCount = 16;
	View buttonBar;
	View buttonDivider;
	TextView addButton;
	TextView folderButton;
	/**
	 * Holds ArrayLists of AppEntry, one per section, each in sorted order.
	 */
	ArrayList appGroups = new ArrayList();
	GroupedAppAdapter appAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_app);
		// Without the extra the limit is 0.
		maxAppCount = getIntent().getIntExtra("maxAppCount", 0);
		buttonBar = findViewById(R.id.add_app_buttons);
		buttonDivider = findViewById(R.id.add_app_divider);
		addButton = (TextView) findViewById(R.id.add_app_add);
		folderButton = (TextView) findViewById(R.id.add_app_folder);
		addButton.setOnClickListener(this);
		folderButton.setOnClickListener(this);

		ArrayList<AppEntry> entries = AddFolderActivity.loadAppEntries(this, null, null);
		Collections.sort(entries, new AppEntryComparator(null));
		String key = null;
		// The entries are sorted by section key first, so equal keys sit next to each other and a
		// new inner list starts only when the key changes. key starts as null, so the first entry
		// always opens a group. With keys A, A, B the groups are [first, second] and [third].
		for (AppEntry entry : entries) {
			if (!AppUtils.getSectionKey(entry.getTitle()).equals(key)) {
				key = AppUtils.getSectionKey(entry.getTitle());
				appGroups.add(new ArrayList());
			}
			((ArrayList) appGroups.get(appGroups.size() - 1)).add(entry);
		}
		appAdapter = new GroupedAppAdapter(this, appGroups);
		appListView = (AbsListView) findViewById(R.id.add_app_grid);
		appListView.setAdapter(appAdapter);
		appListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		appListView.setMultiChoiceModeListener(new AddAppActionModeCallback(this));
		appListView.setOnTouchListener(new AddAppGridListener(this));
	}

	/** Moves the app at flat position from to the place of the app at to. */
	static void moveApp(AddAppActivity activity, int from, int to) {
		GroupedAppAdapter adapter = activity.appAdapter;
		int fromChild = adapter.getChildIndex(from);
		int toChild = adapter.getChildIndex(to);
		// A negative child index means the flat position holds no app, and then nothing moves.
		if (fromChild < 0 || toChild < 0) return;
		// The entry is removed before it is inserted, so within one group a move to a later place
		// lands one slot further on. In [a, b, c, d], moving b (index 1) to d (index 3) gives [a,
		// c, d, b].
		Object entry = ((ArrayList) activity.appGroups.get(adapter.getGroupIndex(from))).remove(fromChild);
		((ArrayList) activity.appGroups.get(adapter.getGroupIndex(to))).add(toChild, entry);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Add and Folder share this handler, and only makeFolder tells them apart. The two arrays
		// are parallel: index i of each names one component.
		ArrayList<String> packages = new ArrayList<String>();
		ArrayList<String> classes = new ArrayList<String>();
		AddFolderActivity.addChecked(appGroups, packages, classes);
		Intent data = new Intent();
		data.putExtra("packages", packages.toArray(new String[packages.size()]));
		data.putExtra("classes", classes.toArray(new String[classes.size()]));
		data.putExtra("makeFolder", v == folderButton);
		setResult(RESULT_OK, data);
		finish();
	}
}
