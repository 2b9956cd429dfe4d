/*
 * Resolves the query intent once in onCreate, sorts the results with ShortcutComparator, and shows
 * them through ShortcutAdapter. The comparator, adapter and click listener each receive this
 * activity, whose fields hold the sorted list, the package manager and a collator for the default
 * locale.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

/**
 * Picks an activity (PICK_ACTIVITY): lists by label the activities that answer the intent in
 * EXTRA_INTENT (the launchable apps when there is none) and returns the chosen one's component.
 */
public class ShortcutActivity extends Activity {
	List resolveInfos;
	PackageManager packageManager;
	Collator collator = Collator.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageManager = getPackageManager();
		Intent query = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		if (query == null)
			query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The list is sorted in place before the adapter is created.
		resolveInfos = packageManager.queryIntentActivities(query, 0);
		Collections.sort(resolveInfos, new ShortcutComparator(this));
		ListView list = new ListView(this);
		list.setAdapter(new ShortcutAdapter(this));
		list.setOnItemClickListener(new ShortcutItemClickListener(this));
		setContentView(list);
	}
}
