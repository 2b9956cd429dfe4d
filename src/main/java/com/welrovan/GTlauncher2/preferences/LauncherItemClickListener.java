/*
 * Handles a tap on the launcher list. It opens LauncherDetailActivity with the tapped entry's name
 * and package as the "import_name" and "import_package" extras, then finishes the list activity.
 */
package com.welrovan.GTlauncher2.preferences;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.List;

final class LauncherItemClickListener implements AdapterView.OnItemClickListener {

	private final List launchers;
	final LaunchersActivity activity;

	LauncherItemClickListener(LaunchersActivity activity, List launchers) {
		
		this.activity = activity;
		this.launchers = launchers;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes launchers directly, so this list must be the one the adapter shows, in
		// the same order. An entry whose package is null or empty is ignored, and the list stays
		// open.
		String importName = ((AppEntry) launchers.get(position)).getName();
		String importPackage = ((AppEntry) launchers.get(position)).getPackageName();
		if (importPackage != null && !importPackage.equals("")) {
			Intent intent = new Intent();
			intent.setClass(activity, LauncherDetailActivity.class);
			intent.putExtra("import_name", importName);
			intent.putExtra("import_package", importPackage);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
