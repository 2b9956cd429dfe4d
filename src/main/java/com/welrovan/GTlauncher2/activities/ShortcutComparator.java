/*
 * Orders ResolveInfo entries by their loaded labels using the activity's collator, and breaks ties
 * by activity class name, so two entries both labelled Mail are sorted by class name.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class ShortcutComparator implements Comparator {

	final ShortcutActivity activity;

	ShortcutComparator(ShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		ResolveInfo resolveinfo = (ResolveInfo) obj;
		ResolveInfo resolveinfo1 = (ResolveInfo) obj1;
		int i = this.activity.collator.compare(resolveinfo.loadLabel(this.activity.packageManager),
				resolveinfo1.loadLabel(this.activity.packageManager));
		if (i == 0) {
			i = resolveinfo.activityInfo.name
					.compareTo(resolveinfo1.activityInfo.name);
		}
		return i;
	}
}
