/*
 * Supplies rows for the tab app picker from the tab's appItems list of PreferenceHolder entries,
 * showing the title, the icon and a checkbox bound to each enabled flag. It inflates the same
 * layout as the hide-drawer adapter and keeps views in a SelectAppsViewHolder stored as the row's
 * tag. Listeners change the flags and call notifyDataSetChanged to redraw.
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

final class SelectAppsAdapter extends BaseAdapter {

	final SelectAppsForTab tab;

	SelectAppsViewHolder viewHolder;

	SelectAppsAdapter(SelectAppsForTab tab) {
		this.tab = tab;
	}

	@Override
	public final int getCount() {
		// A null list is reported as zero rows.
		return this.tab.appItems != null ? this.tab.appItems.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		// New rows are inflated and tagged with a fresh holder; recycled rows give their holder
		// back from the tag.
		this.viewHolder = null;

		if (view == null) {
			view = LayoutInflater.from(this.tab.getApplicationContext()).inflate(
					2130903137, null);
			this.viewHolder = new SelectAppsViewHolder();
			this.viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
			this.viewHolder.labelView = (TextView) view.findViewById(R.id.label);
			this.viewHolder.checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
			view.setTag(this.viewHolder);
		} else {
			this.viewHolder = (SelectAppsViewHolder) view.getTag();
		}

		// With focus and clicks off on the checkbox, the row's item click listener receives the
		// taps.
		this.viewHolder.checkBox.setFocusable(false);
		this.viewHolder.checkBox.setClickable(false);
		if (((PreferenceHolder) this.tab.appItems.get(i)).isEnabled()) {
			this.viewHolder.checkBox.setChecked(true);
		} else {
			this.viewHolder.checkBox.setChecked(false);
		}

		this.viewHolder.labelView.setText(((PreferenceHolder) this.tab.appItems.get(i)).getPreferences().title);
		Drawable iconDrawable = new IconDrawable(((PreferenceHolder) this.tab.appItems.get(i)).getPreferences().iconBitmap);

		// Square bounds from the dimension resource size the icon; 40 px gives a 40 by 40
		// drawable.
		int iconSize = this.tab.getApplicationContext().getResources()
				.getDimensionPixelSize(2131492940);

		iconDrawable.setBounds(0, 0, iconSize, iconSize);

		this.viewHolder.iconView.setImageDrawable(iconDrawable);

		return view;
	}
}
