/*
 * Grid adapter over a list of ResolveInfo results, showing each activity's label and icon as
 * loaded from the PackageManager on every bind. Each label view is tagged with a KeyValuePair
 * holding the activity's package name and class name, so the view carries enough to name the
 * component. The title and icon fields keep only the values of the row bound last.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.KeyValuePair;

import java.util.List;

public final class ResolveInfoAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	private Drawable icon;
	private String title;

	public ResolveInfoAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		// Logs the package name of every item under the tag SDa. Each element must be a
		// ResolveInfo with activityInfo set, or this loop throws.
		for(int i = 0; i < this.items.size(); i++){
			Log.d("SDa", "packageName:"+((ResolveInfo)this.items.get(i)).activityInfo.packageName);
		}
	}

	@Override
	public final int getCount(){
		return this.items.size();
	}

	@Override
	public final Object getItem(int position){
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		GridViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.screensetting_gridrow6, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(R.id.textViewGR6));
			holder.icon = ((ImageView)convertView.findViewById(R.id.imageViewGR6));
		}
		else
		{
			holder = (GridViewHolder)convertView.getTag();
		}

		PackageManager packageManager = this.context.getPackageManager();
		// The label and icon are loaded on every bind with no caching, so each row that scrolls
		// into view pays this cost again.
		this.title = ((ResolveInfo)this.items.get(position)).loadLabel(packageManager).toString();
		this.icon = ((ResolveInfo)this.items.get(position)).loadIcon(packageManager);
		String package_ = ((ResolveInfo)this.items.get(position)).activityInfo.packageName;
		String name = ((ResolveInfo)this.items.get(position)).activityInfo.name;
		KeyValuePair keyValuePair = new KeyValuePair();
		// Key is the package name and value is the activity class name; for example, class p.Main
		// in package p gives key p and value p.Main.
		keyValuePair.setKey(package_);
		keyValuePair.setValue(name);

		holder.label.setText(this.title);
		holder.icon.setImageDrawable(this.icon);
		holder.label.setTag(keyValuePair);

		return convertView;
	}
}
