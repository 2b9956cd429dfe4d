/*
 * Caches one row's icon, label and checkbox so AppCheckListAdapter can reuse them without looking
 * the views up again.
 */
package com.welrovan.GTlauncher2.activities;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{

	AppViewHolder()
	{
		super();
	}

	ImageView icon;
	TextView label;
	CheckBox checkBox;
}
