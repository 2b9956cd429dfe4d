/*
 * List adapter that binds AppEntry objects to app_list_item rows, showing each label and an icon
 * from the application-wide IconCache looked up by component name. It works like AppAdapter except
 * for the layout and view ids. Item ids are positions, so they shift whenever the list changes.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.IconCache;
import com.welrovan.GTlauncher2.LauncherApplication;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private PackageManager packageManager;
	private IconCache iconCache;

	public AppListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.packageManager = context.getPackageManager();
		// Requires the application context to be a LauncherApplication, the source of the shared
		// IconCache.
		this.iconCache = ((LauncherApplication) context
				.getApplicationContext()).getIconCache();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// The holder is created once per inflated view and stored in its tag, so rebinding a
		// recycled row needs no view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_list_item, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView) convertView
					.findViewById(R.id.textView1));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.gridicon));
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// Elements must be AppEntry instances, or the cast throws.
		AppEntry entry = (AppEntry) this.items.get(position);
		String label = entry.getLabel();
		Drawable icon = this.iconCache.getIcon(entry.getComponentName(),
				packageManager);
		holder.label.setText(label);
		holder.icon.setImageDrawable(icon);
		// The bound AppEntry is kept as the label's tag.
		holder.label.setTag(entry);
		return convertView;
	}
}
