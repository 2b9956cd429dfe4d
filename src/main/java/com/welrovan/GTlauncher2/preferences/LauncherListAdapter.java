/*
 * Feeds a ListView with one row per AppEntry, showing the entry's icon and name. Row views are
 * recycled, and their child views are cached in a ViewHolder stored as the row's tag. getItem
 * returns null and getItemId returns 0, so click handlers must look up entries by position in the
 * same list, as LauncherItemClickListener does.
 */
package com.welrovan.GTlauncher2.preferences;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.List;

final class LauncherListAdapter extends BaseAdapter {

	final LaunchersActivity activity;
	private List launchers;

	private PackageManager packageManager;

	public LauncherListAdapter(LaunchersActivity activity, List launchers) {
		this.activity = activity; 
		this.launchers = launchers;
		packageManager = activity.getPackageManager();
	}

	@Override
	public final int getCount() {
		// A null list shows as an empty list instead of throwing.
		return launchers != null ? launchers.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its two child views are looked up once. A recycled row reads
		// them back from its tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.desktop_launcher_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.theme_preview);
			holder.label = (TextView) convertView.findViewById(R.id.theme_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is loaded through PackageManager each time a row is bound, on the calling
		// thread.
		holder.icon.setImageDrawable(((AppEntry) launchers.get(position)).getInfo().loadIcon(packageManager));
		holder.label.setText(((AppEntry) launchers.get(position)).getName());
		return convertView;
	}
}
