/*
 * Grid adapter for settings items of three kinds, chosen by each AppEntry2's type. Quick-setting
 * toggles are resolved through titleResourceFor and QuickSettingIcons. Installed apps have their
 * label and icon loaded from the PackageManager by package name. The third kind carries its own
 * summary text and icon. The static titleResourceFor mapping is shared with QuickSettingAdapter,
 * and every bound row's label is tagged with its AppEntry2.
 */
package com.welrovan.GTlauncher2.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry2;
import com.welrovan.GTlauncher2.quicksetting.QuickSettingIcons;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public final class SettingsItemAdapter extends BaseAdapter
{
	private Context context;
	private List items;

	public SettingsItemAdapter(Context context, List items)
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
	public final View getView(int position, View convertView, ViewGroup parent){
		GridViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.screensetting_gridrow, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(R.id.textViewGR6));
			holder.icon  = ((ImageView)convertView.findViewById(R.id.imageViewGR6));
		}else{
			holder = (GridViewHolder)convertView.getTag();
		}

		Drawable drawable;
		// 1: quick setting toggle, 2: installed app, 3: item with its own label and icon
		switch (((AppEntry2)this.items.get(position)).getType()){
		case 1:
		{
			// Same lookup as in QuickSettingAdapter: the string id picks both the label and the
			// icon for the toggle's current state.
			int titleRes = titleResourceFor(((AppEntry2)this.items.get(position)).getIndex());
			String label = this.context.getString(titleRes);

			int iconRes = QuickSettingIcons.getIconResource(titleRes, QuickSettingIcons.getToggleState(this.context, titleRes));
			try
			{
				holder.label.setText(label);
			}
			catch (Resources.NotFoundException e)
			{
				// On a missing string resource the label reads "error", and the message, suffixed
				// with ====stringError, is reported through MobclickAgent.
				holder.label.setText("error");
				MobclickAgent.reportError(this.context, new StringBuilder(String.valueOf(e.getMessage())).append("====stringError").toString());
				e.printStackTrace();
			}
			try
			{
				holder.icon.setImageDrawable(this.context.getResources().getDrawable(iconRes));
			}
			catch (Resources.NotFoundException e){
				// A missing icon resource falls back to the platform alert drawable.
				holder.icon.setImageDrawable(this.context.getResources().getDrawable(android.R.drawable.ic_dialog_alert));
				e.printStackTrace();
			}
		}
		break;
		case 2:
			String packageName = ((AppEntry2)this.items.get(position)).getPackageName();
			PackageManager packageManager = this.context.getPackageManager();
			String label = null;
			try {
				// If the package is not installed, label and drawable stay null, so the row shows
				// empty text and no image.
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
				label = applicationInfo.loadLabel(packageManager).toString();
				drawable = applicationInfo.loadIcon(packageManager);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				drawable = null;
			}
			holder.label.setText(label);
			holder.icon.setImageDrawable(drawable);
			break;
		case 3:
			this.context.getPackageManager();
			String headName = ((AppEntry2)this.items.get(position)).getSummary();
			drawable = ((AppEntry2)this.items.get(position)).getIcon();
			// A null summary or icon leaves the text or image empty, not that of the row bound before.
			holder.label.setText(null);
			holder.icon.setImageDrawable(null);
			if (headName != null) {
				holder.label.setText(headName);
			}
			if (drawable != null) {
				holder.icon.setImageDrawable(drawable);
			}
			break;
		}
		// A type other than 1, 2 or 3 matches no case and leaves the recycled row's text and icon
		// as they were; only the tag is refreshed.
		holder.label.setTag(this.items.get(position));
		holder.label.getTag();
		return convertView;
	}

	/**
	 * Maps a quick-setting index to its title string resource: indexes 0 to 14 name the toggles
	 * and shortcuts, 100 names the add entry, and any other index returns 0. For example, index 7
	 * gives R.string.gt_qs_airport. The returned id is also the key that QuickSettingIcons uses to
	 * find the icon.
	 */
	public static int titleResourceFor(int index){
		switch (index){
		case 0:
			return R.string.gt_qs_bright;
		case 1:
			return R.string.gt_qs_cmcc;
		case 2:
			return R.string.gt_qs_electricity;
		case 3:
			return R.string.gt_qs_wifi;
		case 4:
			return R.string.gt_qs_autowhirl;
		case 5:
			return R.string.gt_qs_bluetooth;
		case 6:
			return R.string.gt_qs_gps;
		case 7:
			return R.string.gt_qs_airport;
		case 8:
			return R.string.gt_qs_silence;
		case 9:
			return R.string.gt_qs_vibrate;
		case 10:
			return R.string.gt_qs_app_manage;
		case 11:
			return R.string.gt_qs_task_manage;
		case 12:
			return R.string.gt_qs_local;
		case 13:
			return R.string.gt_qs_putin;
		case 14:
			return R.string.qs_torch;
		case 100:
			return R.string.gt_qs_add;
		}
		return 0;
	}
}
