/*
 * Lists the activity's resolveInfos, showing each entry's icon and label loaded through the
 * package manager. Rows are inflated once, their views are kept in a ShortcutViewHolder stored as
 * the tag, and the rows are reused after that. The list is read on every call, so changes need
 * notifyDataSetChanged.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;

final class ShortcutAdapter extends BaseAdapter {

	final ShortcutActivity activity;

	ShortcutAdapter(ShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list gives no rows.
		return activity.resolveInfos != null ? activity.resolveInfos.size() : 0;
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
		ShortcutViewHolder holder;
		
		if (view == null) {
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(2130903106, null);
			holder = new ShortcutViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.labelView = (TextView) view.findViewById(2131296547);
			view.setTag(holder);
		} else {
			holder = (ShortcutViewHolder) view.getTag();
		}
		
		// The icon is loaded anew each time a row is bound. It is then given square bounds from a
		// dimension resource, so 48 px gives 0, 0, 48, 48.
		final Drawable drawable = ((ResolveInfo) activity.resolveInfos.get(i))
				.loadIcon(activity.getPackageManager());
		
		final int iconSize = activity.getApplicationContext().getResources()
				.getDimensionPixelSize(2131492941);
		
		drawable.setBounds(0, 0, iconSize, iconSize);
		
		holder.iconView.setImageDrawable(drawable);
		holder.labelView.setText(((ResolveInfo) activity.resolveInfos.get(i))
				.loadLabel(activity.packageManager));
		
		return view;
	}
}
