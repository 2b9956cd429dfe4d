/*
 * Expandable-list adapter over a list of groups, where each group is itself an ArrayList of
 * AppEntry objects. A group header shows a title that AppUtils.getGroupTitle derives from the
 * label of the group's first entry. A child shows the entry's label and cached icon, on a dark
 * blue background when the entry is selected. Views are inflated through the parent's context and
 * recycled by reusing convertView directly, without a holder.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.GTlauncher2.IconCache;
import com.welrovan.GTlauncher2.LauncherApplication;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.util.ArrayList;

public final class GroupedAppAdapter
		extends ExpandableBaseAdapter
{
	private Context context;
	/**
	 * Outer list whose elements are ArrayLists of AppEntry; getChildrenCount and the view methods
	 * cast each element to ArrayList.
	 */
	private ArrayList groups;
	private PackageManager packageManager;
	private IconCache iconCache;

	public GroupedAppAdapter(Context context, ArrayList groups)
	{
		this.context = context;
		this.groups = groups;
		this.packageManager = context.getPackageManager();
		iconCache = ((LauncherApplication)context.getApplicationContext()).getIconCache();
	}

	@Override
	public final int getGroupCount()
	{
		return this.groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return ((ArrayList)this.groups.get(groupPosition)).size();
	}

	@Override
	public final int getGroupId(int groupPosition)
	{
		// Delegates to ExpandableBaseAdapter and adds no behavior.
		return super.getGroupId(groupPosition);
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent){
		LinearLayout layout;
		if(convertView == null){
			// "layout_inflater" is the name of the layout inflater system service.
			layout = (LinearLayout) ((LayoutInflater)parent.getContext().getSystemService("layout_inflater")).inflate(R.layout.grid_item, null);
		}
		else{
			layout = (LinearLayout)convertView;
		}
		// Out-of-range positions return the recycled layout unchanged, still showing whatever it
		// held before.
		if((groupPosition < this.groups.size()) && (childPosition < ((ArrayList)this.groups.get(groupPosition)).size())){
			AppEntry entry = (AppEntry)((ArrayList)this.groups.get(groupPosition)).get(childPosition);
			String label = entry.getLabel();
			((TextView)layout.findViewById(R.id.textview)).setText(label);
			Drawable icon = this.iconCache.getIcon(entry.getComponentName(), this.packageManager);
			// A null icon leaves the recycled icon view with its previous background.
			if(icon != null){
				((ImageView)layout.findViewById(R.id.gridicon)).setBackgroundDrawable(icon);
			}
			// Selection state is read from the AppEntry. The null background on the other branch
			// clears a highlight that a recycled view may still carry.
			if(entry.isSelected()){
				layout.setBackgroundColor(this.context.getResources().getColor(android.R.color.holo_blue_dark));
			}
			else{
				layout.setBackgroundDrawable(null);
			}
		}
		return layout;
	}

	@Override
	public final View getGroupView(int groupPosition, View convertView, ViewGroup parent){
		LinearLayout layout;
		if(convertView == null){
			layout = (LinearLayout) ((LayoutInflater)parent.getContext().getSystemService("layout_inflater")).inflate(R.layout.grid_group, null);
		}
		else
		{
			layout = (LinearLayout)convertView;
		}
		// A null or empty group list, or a position past the end, returns the layout without
		// touching its text or visibility.
		if((this.groups != null) && (this.groups.size() != 0) && (groupPosition <= this.groups.size() - 1)){
			if(((ArrayList)this.groups.get(groupPosition)).size() > 0){
				// The title depends on the first entry's label alone; later entries in the group
				// do not affect it.
				String title = AppUtils.getGroupTitle(((AppEntry)((ArrayList)this.groups.get(groupPosition)).get(0)).getLabel());
				((TextView)layout.findViewById(R.id.textview)).setText("" + title);
				layout.setVisibility(View.VISIBLE);
			}
			else{
				// empty groups get no header
				layout.setVisibility(View.GONE);
			}
		}
		return layout;
	}
}
