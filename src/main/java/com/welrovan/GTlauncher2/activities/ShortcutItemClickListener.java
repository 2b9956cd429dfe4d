/*
 * Returns the tapped entry to the caller: it builds an Intent whose component is that entry's
 * package and activity class, sets it as the result with code -1 and finishes. Code -1 is
 * Activity.RESULT_OK, so the caller's onActivityResult reads the component from the intent.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {

	final ShortcutActivity activity;

	ShortcutItemClickListener(ShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		ComponentName componentName = new ComponentName(
				((ResolveInfo) activity.resolveInfos.get(i)).activityInfo.packageName,
				((ResolveInfo) activity.resolveInfos.get(i)).activityInfo.name);
		Intent intent = new Intent();
		intent.setComponent(componentName);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
