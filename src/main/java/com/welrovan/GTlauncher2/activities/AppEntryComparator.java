/*
 * Sorts AppEntry lists for the grouped pickers. The order fits AddAppActivity's grouping, which
 * opens a new group whenever the section key changes.
 */
package com.welrovan.GTlauncher2.activities;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.AppEntry;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders app entries by section key, then by title, so that the entries of one section follow each
 * other; entries without a title come last.
 */
final class AppEntryComparator implements Comparator<AppEntry> {
	private final Collator collator = Collator.getInstance();

	AppEntryComparator(AddFolderActivity activity) {
	}

	@Override
	public int compare(AppEntry a, AppEntry b) {
		// A null title sorts after any other. If a is null and b has a title, the result is 1 - 0
		// = 1; if both are null it is 0.
		if (a.getTitle() == null || b.getTitle() == null)
			return (a.getTitle() == null ? 1 : 0) - (b.getTitle() == null ? 1 : 0);
		int result = AppUtils.getSectionKey(a.getTitle()).compareTo(AppUtils.getSectionKey(b.getTitle()));
		return result != 0 ? result : collator.compare(a.getTitle(), b.getTitle());
	}
}
