/*
 * Builds one row per theme AppModel from theme_list_item: icon, title, and an "applied" line
 * naming which parts of the theme are in use. The icon, wallpaper and font parts come from
 * isHidden, isLocked and isPinned. The line is hidden when none of them is set.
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
import com.welrovan.GTlauncher2.entity.AppModel;

import java.util.List;

/**
 * Theme rows: icon, title, and the parts of the theme that are applied (the AppModel flags, see
 * ThemeSelection).
 */
public final class ThemeListAdapter extends BaseAdapter
{
	private Context context;
	private List items;

	public ThemeListAdapter(Context context, List items)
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
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.theme_list_item, null);
		AppModel theme = (AppModel)this.items.get(position);
		((ImageView)convertView.findViewById(R.id.theme_icon)).setImageDrawable(theme.getIcon());
		((TextView)convertView.findViewById(R.id.theme_name)).setText(theme.getTitle());
		TextView applied = (TextView)convertView.findViewById(R.id.theme_applied);
		// Part names are joined with ", " in a fixed order: icons, then wallpaper, then font. A
		// theme with only the icon and font flags shows the icon part name, a comma, then the font
		// part name.
		String parts = "";
		if (theme.isHidden())
			parts = this.context.getString(R.string.theme_part_icons);
		if (theme.isLocked())
			parts += (parts.length() > 0 ? ", " : "") + this.context.getString(R.string.theme_part_wallpaper);
		if (theme.isPinned())
			parts += (parts.length() > 0 ? ", " : "") + this.context.getString(R.string.theme_part_font);
		applied.setText(this.context.getString(R.string.theme_applied, parts));
		// Visibility is set on every call because a recycled row may still carry another theme's
		// visibility.
		applied.setVisibility(parts.length() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
