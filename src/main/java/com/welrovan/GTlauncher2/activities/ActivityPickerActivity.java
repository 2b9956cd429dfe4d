/*
 * Builds a two-level list of installed packages and their activities, and returns the tapped
 * activity. onCreate gathers and sorts the packages, hands them to AppPickerAdapter inside an
 * ExpandableListView, and registers itself for child taps. onChildClick reads the tapped
 * ActivityInfo back from that adapter, builds the result intent and closes the screen.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.welrovan.GTlauncher2.IconUtils;
import com.welrovan.GTlauncher2.database.AppUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks any activity of an installed package (CREATE_SHORTCUT): the packages by label, each opening
 * to its activities; the chosen activity comes back as its component and as a shortcut to it.
 */
public class ActivityPickerActivity extends Activity implements ExpandableListView.OnChildClickListener {
	/**
	 * Set in onCreate before the list exists; the comparator and onChildClick both use it later to
	 * load labels and icons.
	 */
	PackageManager packageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageManager = getPackageManager();
		ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
		for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES)) {
			// Only packages with both an activities array and applicationInfo are kept, because
			// the comparator below reads applicationInfo of every entry.
			if (info.activities != null && info.applicationInfo != null)
				packages.add(info);
		}
		final Collator collator = Collator.getInstance();
		Collections.sort(packages, new Comparator<PackageInfo>() {
			@Override
			public int compare(PackageInfo a, PackageInfo b) {
				// Labels are loaded again on every comparison, so sorting n packages loads about n
				// log n labels. The collator orders them by the rules of the device locale, not by
				// raw character codes.
				return collator.compare(a.applicationInfo.loadLabel(packageManager).toString(),
						b.applicationInfo.loadLabel(packageManager).toString());
			}
		});
		ExpandableListView list = new ExpandableListView(this);
		list.setAdapter(new AppPickerAdapter(this, packages));
		list.setOnChildClickListener(this);
		setContentView(list);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
		ActivityInfo info = (ActivityInfo) parent.getExpandableListAdapter().getChild(group, child);
		// A null child returns false, so the click counts as unhandled and the picker stays open.
		if (info == null) return false;
		Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(info.packageName, info.name);
		// The result carries the component both directly and inside the shortcut launch intent,
		// along with the activity's label and its icon turned into a bitmap.
		Intent result = new Intent().setComponent(launch.getComponent());
		result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		result.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.loadLabel(packageManager).toString());
		result.putExtra(Intent.EXTRA_SHORTCUT_ICON, AppUtils.drawableToBitmap(IconUtils.createIcon(info.loadIcon(packageManager), this)));
		setResult(RESULT_OK, result);
		finish();
		return true;
	}
}
