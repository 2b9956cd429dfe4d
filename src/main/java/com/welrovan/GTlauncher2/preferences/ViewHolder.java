/*
 * Caches a list row's icon and label views. LauncherListAdapter stores it as each row's tag.
 */
package com.welrovan.GTlauncher2.preferences;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView label;
}
