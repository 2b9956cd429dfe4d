/*
 * Feeds PreferenceActivity's header list with two-line rows, title over summary, built from
 * PreferenceActivity.Header objects. The one row whose id is settings_header_default_home replaces
 * its summary with AppUtils.defaultHomeLabel. That label is read again on every getView, so
 * redrawing the list shows a newly stored label.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;

import java.util.List;

/**
 * The settings headers, title over summary. The default home app's row shows the label that
 * SettingsActivity stores in AppUtils.defaultHomeLabel.
 */
public final class SettingsHeaderAdapter extends BaseAdapter
{
	private Context context;
	private List headers;

	public SettingsHeaderAdapter(Context context, List headers)
	{
		this.context = context;
		this.headers = headers;
	}

	@Override
	public final int getCount()
	{
		return this.headers.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// PreferenceActivity only opens a row whose item is its Header.
		return this.headers.get(position);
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
		{
			// The row is inflated against parent without being attached, so it takes the list's
			// layout params; the list adds the row itself.
			convertView = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PreferenceActivity.Header header = (PreferenceActivity.Header)this.headers.get(position);
		CharSequence summary = header.getSummary(this.context.getResources());
		if (header.id == R.id.settings_header_default_home)
		{
			// A null label leaves that row with an empty summary.
			summary = AppUtils.defaultHomeLabel;
		}
		((TextView)convertView.findViewById(android.R.id.text1)).setText(header.getTitle(this.context.getResources()));
		((TextView)convertView.findViewById(android.R.id.text2)).setText(summary);
		return convertView;
	}
}
