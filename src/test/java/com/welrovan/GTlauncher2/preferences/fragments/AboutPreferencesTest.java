/*
 * Checks the about page row by row. The version row has a set title and opens a dialog that closes
 * on its negative button. The feedback row starts an intent that wraps a mail intent carrying the
 * address. The store and share rows show a toast when nothing can take their intent.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.welrovan.GTlauncher2.preferences.SettingsTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutPreferencesTest {

	@Test
	public void rowsOpenTheirScreensOrTellWhyNot() {
		AboutPreferences page = (AboutPreferences) SettingsTestAccess.openPage(AboutPreferences.class);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("GTlauncher2 1.0", page.findPreference("key_pref_version").getTitle());
		click(page, "key_pref_version");
		AlertDialog version = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Copyright by the GTlauncher2 authors", shadowOf(version).getMessage());
		version.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted to the main looper, so the looper must be idled before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(version.isShowing());

		click(page, "key_pref_feedback");
		// The started intent is only a wrapper; the mail intent travels inside it as its
		// EXTRA_INTENT.
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "feedback@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// nothing on this device opens a store page or a share chooser
		shadowOf(app).checkActivities(true);
		click(page, "key_pref_store");
		assertEquals("No app store is installed", ShadowToast.getTextOfLatestToast());
		ResolveInfo sharer = new ResolveInfo();
		sharer.activityInfo = new ActivityInfo();
		sharer.activityInfo.packageName = "com.example.share";
		sharer.activityInfo.name = "com.example.share.Send";
		// Registering a plain-text sender makes ACTION_SEND resolvable. The share row is still
		// expected to toast, so the row needs more than a sender existing, in line with no share
		// chooser being available.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
		click(page, "key_pref_share");
		assertEquals("No app can share this", ShadowToast.getTextOfLatestToast());
	}

	private static void click(AboutPreferences page, String key) {
		// Passing the preference screen dispatches the click to the fragment's preference
		// listeners, as a tap would.
		page.findPreference(key).performClick(page.getPreferenceScreen());
	}
}
