/*
 * Lists the desktop pages for screen edit as centered white text rows, each with its page bitmap
 * above a page number that counts from 1. getView reuses a TextView it is given and sets every
 * property on each call, so a recycled row keeps nothing of its former page.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.WorkspaceItem;

import java.util.ArrayList;

/**
 * The desktop pages of screen edit: each page's thumbnail above its number.
 */
public class PageListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<WorkspaceItem> items;

	public PageListAdapter(Context context, ArrayList<WorkspaceItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xffffffff);
		// A new BitmapDrawable wraps the item's icon bitmap on every call, and the intrinsic
		// bounds size it to that bitmap.
		view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), items.get(position).getIcon()), null, null);
		// Positions count from 0, so the first page is shown as 1.
		view.setText(context.getString(R.string.screen_edit_page, position + 1));
		return view;
	}
}
