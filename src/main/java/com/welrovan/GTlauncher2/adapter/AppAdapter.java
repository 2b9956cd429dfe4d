/*
 * Grid adapter that binds a list of AppEntry objects to screensetting_gridrow6 cells. Each cell
 * shows the entry's label and an icon looked up in the application-wide IconCache by component
 * name. Item ids are the positions themselves, so they change whenever the list is reordered.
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

public final class AppAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	private PackageManager packageManager;
	private IconCache iconCache;

	public AppAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items   = items;
		this.packageManager = context.getPackageManager();
		// The IconCache comes from the LauncherApplication, so the context's application context
		// must be that class or this cast fails.
		this.iconCache      = ((LauncherApplication) context.getApplicationContext()).getIconCache();
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		GridViewHolder holder = null;

		// A newly inflated view gets a GridViewHolder in its tag. Recycled views take it back from
		// the tag and skip the findViewById lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.screensetting_gridrow6, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(R.id.textViewGR6));
			holder.icon  = ((ImageView)convertView.findViewById(R.id.imageViewGR6));
		}else{
			holder = (GridViewHolder)convertView.getTag();
		}

		// Every element of items must be an AppEntry, or this cast throws.
		AppEntry entry = (AppEntry)items.get(position);
		String label	 = entry.getLabel();
		// The icon comes from the shared IconCache keyed by component name, not from the entry
		// itself.
		Drawable icon = iconCache.getIcon(entry.getComponentName(), packageManager);
		entry.getIcon();

		holder.label.setText(label);
		holder.icon.setImageDrawable(icon);
		// The label view carries the bound AppEntry as its tag.
		holder.label.setTag(entry);

		return convertView;
	}
}
