/*
 * Grid adapter for quick-setting toggles. SettingsItemAdapter.titleResourceFor turns each
 * AppEntry2's index into a title string resource. QuickSettingIcons then uses that resource id,
 * together with the toggle's current state, to choose the icon. The icon reflects the state at
 * bind time, so it changes only when the row is bound again.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry2;
import com.welrovan.GTlauncher2.quicksetting.QuickSettingIcons;

import java.util.List;

public final class QuickSettingAdapter extends BaseAdapter
{
	private Context context;
	private List items;

	public QuickSettingAdapter(Context context, List items)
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
			convertView = LayoutInflater.from(this.context).inflate(R.layout.screensetting_gridrow1, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(R.id.textViewGR6));
			holder.icon = ((ImageView)convertView.findViewById(R.id.imageViewGR6));
		}
		else
		{
			holder = (GridViewHolder)convertView.getTag();
		}
		// For example, index 3 maps to R.string.gt_qs_wifi, and that string id is then the key for
		// both the label and the icon lookup.
		int titleRes = SettingsItemAdapter.titleResourceFor(((AppEntry2)this.items.get(position)).getIndex());
		String label = this.context.getString(titleRes);

		// The toggle state is read from the context on every bind, so the chosen icon follows the
		// current state.
		int iconRes = QuickSettingIcons.getIconResource(titleRes, QuickSettingIcons.getToggleState(this.context, titleRes));

		holder.label.setText(label);
		holder.icon.setImageDrawable(this.context.getResources().getDrawable(iconRes));
		// The tag holds the AppEntry2 itself.
		holder.label.setTag(this.items.get(position));

		holder.label.getTag();
		return convertView;
	}
}
