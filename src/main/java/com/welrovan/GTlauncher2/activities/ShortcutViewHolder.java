/*
 * Keeps one shortcut row's icon and label views for reuse when the row is recycled.
 */
package com.welrovan.GTlauncher2.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class ShortcutViewHolder {

	ImageView iconView;

	TextView labelView;
	
}
