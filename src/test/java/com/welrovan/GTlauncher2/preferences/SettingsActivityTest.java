/*
 * Robolectric tests of the settings screen. The first test clicks every header row in order and
 * checks what each row opens: either an activity, matched by class name or, when the intent has no
 * component, by action, or a fragment shown in place of the list. It then reads one row's summary.
 * The second test checks which fragment names the activity accepts. Both tests start from
 * SettingsTestAccess.openSettings, which returns a fully set-up activity.
 */
package com.welrovan.GTlauncher2.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrovan.GTlauncher2.adapter.SettingsHeaderAdapter;
import com.welrovan.GTlauncher2.preferences.fragments.AboutPreferences;
import com.welrovan.GTlauncher2.preferences.fragments.BackupPreferences;
import com.welrovan.GTlauncher2.preferences.fragments.DesktopPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void eachHeaderOpensItsPageOrScreen() {
		SettingsActivity settings = SettingsTestAccess.openSettings();
		ListAdapter adapter = settings.getListAdapter();
		assertTrue(adapter instanceof SettingsHeaderAdapter);
		// Expected targets in row order. The array length is also the expected header count, so
		// adding or reordering a header means editing this list. Fragment pages and activities are
		// named by class, and the other rows by intent action.
		String[] targets = { DesktopPreferences.class.getName(), "com.welrovan.GTlauncher2.activities.GestureActivity",
				"com.welrovan.GTlauncher2.activities.ThemeListActivity", "gtlauncher.drawer.tab", "gtlauncher.drawer.folder",
				"com.welrovan.GTlauncher2.activities.HideDrawerAppActivity", BackupPreferences.class.getName(),
				"android.settings.HOME_SETTINGS", AboutPreferences.class.getName() };
		assertEquals(targets.length, adapter.getCount());
		for (int i = 0; i < targets.length; i++) {
			settings.getListView().performItemClick(null, i, i);
			// A click posts work to the main looper, so the looper is idled before the started
			// intent or the shown fragment is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(settings).getNextStartedActivity();
			String target;
			if (started == null) {
				// a page opens in place of the list, and Back brings the list again
				List<Fragment> pages = settings.getFragmentManager().getFragments();
				// The last fragment in the manager is the page that this click just showed.
				target = pages.get(pages.size() - 1).getClass().getName();
				settings.onBackPressed();
			} else {
				// An explicit intent is matched by its component's class name. An implicit one,
				// such as the home-settings row, is matched by its action.
				target = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
			}
			assertEquals(targets[i], target);
		}
		// the default home app's row names it: here this launcher is the only home app
		TextView summary = (TextView) adapter.getView(7, null, settings.getListView()).findViewById(android.R.id.text2);
		assertEquals("GTlauncher2", summary.getText().toString());
	}

	@Test
	public void pagesOpenAsFragmentsOfTheSettingsOnly() {
		SettingsActivity settings = SettingsTestAccess.openSettings();
		// PreferenceActivity consults isValidFragment before it shows a fragment named in its
		// intent, which is how openPage opens pages, so only the settings' own pages may pass.
		assertTrue(settings.isValidFragment(BackupPreferences.class.getName()));
		assertFalse(settings.isValidFragment("com.example.OtherFragment"));
	}
}
