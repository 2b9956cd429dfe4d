/*
 * Grid adapter for a list of LabelledIcon items; each cell shows the item's label and the drawable
 * the item already holds, with no icon lookup. The layout and view ids are passed as raw
 * resource-id numbers rather than R constants.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.LabelledIcon;

import java.util.List;

public final class LabelledIconAdapter extends BaseAdapter
{
	private Context context;
	private List items;

	public LabelledIconAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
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
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(2130903080, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(2131296342));
			holder.icon = ((ImageView)convertView.findViewById(2131296341));
		}
		else
		{
			holder = (GridViewHolder)convertView.getTag();
		}
		// Every element must be a LabelledIcon, or the cast throws.
		String label = ((LabelledIcon)this.items.get(position)).getLabel();
		holder.label.setText(label);
		holder.icon.setImageDrawable(((LabelledIcon)this.items.get(position)).getIcon());
		// Unlike the app adapters, this adapter tags the label with the label string, not with the
		// item.
		holder.label.setTag(label);
		holder.label.getTag();
		return convertView;
	}
}
