/*
 * Shared helpers for the settings tests. They build SettingsActivity through Robolectric either
 * plainly, to show the header list, or with PreferenceActivity.EXTRA_SHOW_FRAGMENT, to show a
 * single page. The controller of the last page opened is kept so that a test can drive it through
 * pause and stop. find searches a view tree for a widget of a given class, which lets tests reach
 * fields inside dialogs.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the settings screen and its pages as a user does, from the launcher's options popup. */
public final class SettingsTestAccess {
	private SettingsTestAccess() {
	}

	public static SettingsActivity openSettings() {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class);
		// setup() runs the first life cycle through resume, so the header list is ready to click
		// when this returns.
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	/** The activity of the page opened last, to drive its life cycle. */
	public static ActivityController<SettingsActivity> pageActivity;

	/** The page that a header opens: SettingsActivity again, showing the header's fragment. */
	public static Fragment openPage(Class<? extends Fragment> page) {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, page.getName());
		// This is a static field, so each call replaces the previous page's controller. A test
		// must use it right after its own openPage call.
		pageActivity = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
		// This assumes that the page shown is the first fragment the manager holds.
		return pageActivity.get().getFragmentManager().getFragments().get(0);
	}

	/** The first view of the given class under root. */
	public static <T extends View> T find(View root, Class<T> type) {
		// The root itself counts. Otherwise the children are searched depth first in index order,
		// and the first match wins. Null means there is no match anywhere in the tree.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
