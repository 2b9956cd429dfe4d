/*
 * Edits a folder's app set. onCreate fills the name field from the "foldername" extra and starts
 * AddFolderSortTask on a new thread. The adapter is created and shown only when the handler
 * receives what 0. Taps flip an entry's checked flag. OK flattens the checked entries with
 * addChecked, appends the folder's own entries from the extras, and returns everything in one
 * result intent. AddAppActivity also uses the static loadAppEntries and addChecked.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.GroupedAppAdapter;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;

/**
 * Chooses the apps of a desktop folder: the apps in groups by first letter, the folder's own apps
 * checked, and the folder's title. OK returns them to the launcher (request 121) with the folder's
 * id; the launcher's own entries and the folder's other shortcuts are passed back as they came.
 */
public class AddFolderActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	int appCount;
	/**
	 * Holds ArrayLists of AppEntry, one per section; the handler, the item taps and OK all read
	 * it.
	 */
	ArrayList appGroups = new ArrayList();
	/**
	 * Null until the handler receives what 0.
	 */
	GroupedAppAdapter adapter;
	private ListView listView;
	private EditText nameEdit;

	/** Shows the groups once AddFolderSortTask has made them (what 0). */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) return;
			adapter = new GroupedAppAdapter(AddFolderActivity.this, appGroups);
			listView.setAdapter(adapter);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_apps_edit);
		nameEdit = (EditText) findViewById(R.id.edittext);
		nameEdit.setHint(R.string.folder_name);
		nameEdit.setText(getIntent().getCharSequenceExtra("foldername"));
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		// The entries are prepared off the UI thread, and the list stays empty until the handler
		// runs.
		new Thread(new AddFolderSortTask(this)).start();
	}

	/**
	 * Checks the entries named by the caller's "alreadyPackages" and "alreadyClasses" extras.
	 */
	static ArrayList getAppEntries(AddFolderActivity activity) {
		return loadAppEntries(activity, activity.getIntent().getStringArrayExtra("alreadyPackages"),
				activity.getIntent().getStringArrayExtra("alreadyClasses"));
	}

	/** The launchable apps; those named by the package and class lists are checked. */
	static ArrayList<AppEntry> loadAppEntries(Context context, String[] packages, String[] classes) {
		PackageManager packageManager = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<AppEntry> entries = new ArrayList<AppEntry>();
		for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
			AppEntry entry = new AppEntry();
			entry.setLabel(info.loadLabel(packageManager).toString());
			entry.setPackageName(info.activityInfo.packageName);
			entry.setResolveInfo(info);
			// packages and classes are parallel (entry i of each names one activity), so classes
			// must be at least as long as packages. An entry is checked only when both match. For
			// example, packages {"p"} with classes {"p.Main"} checks p's Main activity but not
			// another launcher activity of p. A null packages array checks nothing.
			for (int i = 0; packages != null && i < packages.length; i++) {
				if (packages[i].equals(info.activityInfo.packageName) && classes[i].equals(info.activityInfo.name))
					entry.setChecked(true);
			}
			entries.add(entry);
		}
		return entries;
	}

	/** Adds the package and class of each checked entry of the groups. */
	static void addChecked(ArrayList groups, ArrayList<String> packages, ArrayList<String> classes) {
		// Appends rather than clears, in group order, so the two lists stay parallel and a caller
		// can add more pairs after them.
		for (Object group : groups) {
			for (Object entry : (ArrayList) group) {
				if (!((AppEntry) entry).isChecked()) continue;
				ComponentName component = ((AppEntry) entry).getComponentName();
				packages.add(component.getPackageName());
				classes.add(component.getClassName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative child index means the row holds no app, and the tap is ignored.
		int child = adapter.getChildIndex(position);
		if (child < 0) return;
		AppEntry entry = (AppEntry) ((ArrayList) appGroups.get(adapter.getGroupIndex(position))).get(child);
		entry.setChecked(!entry.isChecked());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Cancel, or any other view, only calls finish; with no setResult call the result stays
		// RESULT_CANCELED.
		if (v.getId() == R.id.ok) {
			ArrayList<String> packages = new ArrayList<String>();
			ArrayList<String> classes = new ArrayList<String>();
			addChecked(appGroups, packages, classes);
			String[] ownPackages = getIntent().getStringArrayExtra("alreadyGTPackages");
			String[] ownClasses = getIntent().getStringArrayExtra("alreadyGTClasses");
			// The folder's own entries were never in the list, so they are appended unchanged
			// after the checked apps. ownClasses must be at least as long as ownPackages.
			for (int i = 0; ownPackages != null && i < ownPackages.length; i++) {
				packages.add(ownPackages[i]);
				classes.add(ownClasses[i]);
			}
			Intent data = new Intent();
			// This is -1 when the caller gave no folder id.
			data.putExtra("folderId", getIntent().getLongExtra("folderId", -1));
			data.putExtra("foldername", nameEdit.getText().toString());
			data.putExtra("packages", packages.toArray(new String[packages.size()]));
			data.putExtra("classes", classes.toArray(new String[classes.size()]));
			long[] shortcutIds = getIntent().getLongArrayExtra("alreadyGTShortcutIds");
			// A missing shortcut id array becomes an empty one, so the receiver never gets null.
			data.putExtra("alreadyGTShortcutIds", shortcutIds != null ? shortcutIds : new long[0]);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
