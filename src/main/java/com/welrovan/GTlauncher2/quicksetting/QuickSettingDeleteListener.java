/*
 * Confirms a delete on a quick-setting grid cell. It reads the AppEntry2 tagged on the cell's
 * label and deletes its row from the quicksetting_list table in quicksetting.db. It then removes
 * the entry from the activity's item list and refreshes the grid adapter. Along the way it stores
 * the cell's holder in the activity's selectedHolder field.
 */
package com.welrovan.GTlauncher2.quicksetting;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.welrovan.GTlauncher2.adapter.GridViewHolder;
import com.welrovan.GTlauncher2.db.DatabaseHelper;
import com.welrovan.GTlauncher2.entity.AppEntry2;

import java.util.List;

final class QuickSettingDeleteListener implements
		DialogInterface.OnClickListener {
	private final View itemView;
	final QuickSettingActivity activity;

	QuickSettingDeleteListener(QuickSettingActivity activity, View view) {
		this.activity = activity;
		this.itemView = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RelativeLayout curView = (RelativeLayout) itemView;
		for (int i = 0; i < curView.getChildCount(); i++) {
			curView.getChildAt(i);
		}
		// itemView's tag must be a GridViewHolder whose label carries the item; a label tag that
		// is not an AppEntry2 leaves type at 0, so no row is deleted.
		activity.selectedHolder = (GridViewHolder) itemView.getTag();
		Object appOrSetting = activity.selectedHolder.label.getTag();
		String settingName = null;
		String packangeName = null;
		int type = 0;
		AppEntry2 entry = null;
		if (appOrSetting instanceof AppEntry2) {
			AppEntry2 setting = (AppEntry2) appOrSetting;
			entry = setting;
			type = setting.getType();
			settingName = String.valueOf(setting.getIndex());
			packangeName = setting.getPackageName();
		}
		SQLiteDatabase db = new DatabaseHelper(activity, "quicksetting.db", (byte) 0)
				.getWritableDatabase();
		if (type == 1) {
			db.delete("quicksetting_list", "nameid =?",
					new String[] { settingName });
		} else if (type == 2 || type == 3) {
			// Deleting by package name removes every row that shares it, so two stored items with
			// one package both go.
			db.delete("quicksetting_list", "packagename =?",
					new String[] { packangeName });
			for (AppEntry2 appE : (List<AppEntry2>) activity.quickSettingItems) {
				if (appE.getPackageName() == packangeName) {
					entry = appE;
				}
			}
		}
		db.close();
		activity.quickSettingItems.remove(entry);
		((BaseAdapter) activity.quickSettingGrid.getAdapter()).notifyDataSetChanged();

	}
}
