/*
 * Sets each desktop option through its dialog, as a user would. It then checks that AppSettings
 * returns the chosen value and that list rows show the choice as their summary. The screen-edit
 * row comes last: it turns screen editing on and starts the Launcher activity.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;

import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.preferences.SettingsTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DesktopPreferencesTest {

	@Test
	public void chosenValuesAreSavedForTheLauncher() {
		DesktopPreferences page = (DesktopPreferences) SettingsTestAccess.openPage(DesktopPreferences.class);
		Context context = page.getActivity();

		AlertDialog columns = (AlertDialog) click(page, "key_desktopColumns");
		// Progress 2 is expected to be saved as 5 columns and shown as "5", so the bar's values
		// are offset from the column count.
		SettingsTestAccess.find(columns.getWindow().getDecorView(), SeekBar.class).setProgress(2);
		columns.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, AppSettings.getDesktopColumns(context));
		assertEquals("5", page.findPreference("key_desktopColumns").getSummary());

		// Row 1 of the style list is saved as 1 and shown by its label.
		choose(click(page, "key_desktop_searchbar_style"), 1);
		assertEquals(1, AppSettings.getSearchbarStyle(context));
		assertEquals("Modern", page.findPreference("key_desktop_searchbar_style").getSummary());
		choose(click(page, "key_desktop_quickaction_style"), 1);
		assertEquals(1, AppSettings.getQuickactionStyle(context));
		// For the search bar status, row 0 is the hidden choice.
		choose(click(page, "key_desktop_searchbar_status"), 0);
		assertTrue(AppSettings.isSearchbarHidden(context));

		click(page, "key_desktop_screen_edit");
		assertTrue(AppSettings.isDesktopScreenEdit(context));
		assertEquals(Launcher.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	public static android.app.Dialog click(DesktopPreferences page, String key) {
		page.findPreference(key).performClick(page.getPreferenceScreen());
		return ShadowDialog.getLatestDialog();
	}

	/** Taps a row of a list setting's dialog, which then closes. */
	public static void choose(android.app.Dialog list, int row) {
		((AlertDialog) list).getListView().performItemClick(null, row, row);
		// The dialog is dismissed and the looper idled, so the next click starts from the page and
		// getLatestDialog returns that click's dialog.
		list.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
