/*
 * Supplies the list rows for the hide-drawer screen from the activity's hiddenApps list of
 * PreferenceHolder entries, which it reads on every call. Each row shows the app's title, its icon
 * wrapped in an IconDrawable, and a checkbox that mirrors the holder's enabled flag. Other classes
 * change hiddenApps or its flags and then call notifyDataSetChanged, which makes the ListView call
 * getView again.
 */
package com.welrovan.GTlauncher2.activities;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.PreferenceHolder;
import com.welrovan.GTlauncher2.view.IconDrawable;

final class HideDrawerAppAdapter extends BaseAdapter {

	final HideDrawerAppActivity activity;

	HideDrawerViewHolder viewHolder;

	HideDrawerAppAdapter(HideDrawerAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView can be attached before the load task has
		// filled hiddenApps.
		return this.activity.hiddenApps != null ? this.activity.hiddenApps.size() : 0;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		// The holder is reset here, then either built for a freshly inflated row or taken back
		// from a recycled view's tag.
		this.viewHolder = null;

		if (view == null) {
			view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(
					2130903137, null);
			this.viewHolder = new HideDrawerViewHolder();
			this.viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
			this.viewHolder.labelView = (TextView) view.findViewById(R.id.label);
			this.viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			view.setTag(this.viewHolder);
		} else {
			this.viewHolder = (HideDrawerViewHolder) view.getTag();
		}

		// The checkbox takes no focus or clicks, so taps reach the list item and its item click
		// listener, which toggles the flag.
		this.viewHolder.checkBox.setFocusable(false);
		this.viewHolder.checkBox.setClickable(false);
		if (((PreferenceHolder) this.activity.hiddenApps.get(i)).isEnabled()) {
			this.viewHolder.checkBox.setChecked(true);
		} else {
			this.viewHolder.checkBox.setChecked(false);
		}

		this.viewHolder.labelView.setText(((PreferenceHolder) this.activity.hiddenApps.get(i)).getPreferences().title);
		Drawable iconDrawable = new IconDrawable(((PreferenceHolder) this.activity.hiddenApps.get(i))
				.getPreferences().iconBitmap);

		// The icon size comes from a dimension resource and is used as square bounds; a 48 px
		// dimension gives bounds 0, 0, 48, 48.
		int iconSize = this.activity.getApplicationContext().getResources()
				.getDimensionPixelSize(2131492940);

		iconDrawable.setBounds(0, 0, iconSize, iconSize);

		this.viewHolder.iconView.setImageDrawable(iconDrawable);

		return view;
	}
}
