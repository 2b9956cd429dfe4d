/*
 * Drives the backup page through real files and the launcher database. It exports settings and the
 * desktop under a typed name, imports them back from a list of backups, deletes a backup from that
 * list, resets settings and the desktop, and starts the import from another launcher. Each test
 * opens a fresh page and first empties the page's prefDir and databaseDir, so backups from one
 * test never appear in another test's list. restartNeeded records whether the page will end the
 * process when it stops.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.GTlauncher2.LauncherProvider;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.preferences.LaunchersActivity;
import com.welrovan.GTlauncher2.preferences.SettingsTestAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupPreferencesTest {
	private BackupPreferences page;
	private Context context;

	@Before
	public void openPage() {
		page = (BackupPreferences) SettingsTestAccess.openPage(BackupPreferences.class);
		context = page.getActivity();
		// listFiles gives null for a missing directory, so this cleanup expects both directories
		// to exist once the page is open.
		for (String dir : new String[] { page.prefDir, page.databaseDir }) {
			for (File old : new File(dir).listFiles()) {
				old.delete();
			}
		}
	}

	@Test
	public void settingsAndDesktopGoToBackupsAndBack() {
		AppSettings.writeString(context, "key_desktop_searchbar_style", "1");
		// The typed name becomes the file name with .bak added: mine gives mine.bak in prefDir.
		export("key_xml_export", "mine");
		assertTrue(new File(page.prefDir, "mine.bak").isFile());
		// Changing the value after the export lets the import prove that it restored the saved
		// file rather than keeping the current value.
		AppSettings.writeString(context, "key_desktop_searchbar_style", "0");
		choose(click("key_xml_import"), 0);
		// This reads the shared-preferences XML on disk directly, so the check sees what the
		// import wrote to the file.
		assertTrue(read(new File(context.getApplicationInfo().dataDir,
				"shared_prefs/com.welrovan.GTlauncher2_preferences.xml")).contains("name=\"key_desktop_searchbar_style\">1<"));
		assertTrue(page.restartNeeded);

		ContentValues item = new ContentValues();
		item.put("title", "Mail");
		// Adds one desktop row, so the restored database should hold exactly 1 row in favorites.
		context.getContentResolver().insert(LauncherProvider.CONTENT_URI, item);
		export("key_db_export", "desk");
		assertEquals("Desktop exported", ShadowToast.getTextOfLatestToast());
		confirm(click("key_reset_desktop"));
		// The reset removes the database file itself, so the import below must recreate it from
		// the backup.
		assertFalse(context.getDatabasePath(LauncherProvider.DATABASE_NAME).exists());
		choose(click("key_db_import"), 0);
		// The file is opened directly by path so its rows can be counted without going through the
		// provider.
		SQLiteDatabase restored = SQLiteDatabase.openDatabase(context.getDatabasePath(LauncherProvider.DATABASE_NAME).getPath(), null, 0);
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(restored, "favorites"));
		restored.close();

		// Pausing and stopping the page while restartNeeded is set ends the process. ShadowProcess
		// records the kill instead of performing it.
		SettingsTestAccess.pageActivity.pause().stop();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backupsAreListedByNameAndDeletedAfterAsking() throws Exception {
		// With no backups in databaseDir, the import shows a toast instead of a list.
		click("key_db_import");
		assertEquals("No desktop backups found", ShadowToast.getTextOfLatestToast());
		// Only .bak files are listed, and they appear without the extension. x_bak1.bak shows as
		// x_bak1 and notes.txt is skipped, so the list count is 1.
		new File(page.databaseDir, "x_bak1.bak").createNewFile();
		new File(page.databaseDir, "notes.txt").createNewFile();
		AlertDialog list = (AlertDialog) click("key_db_import");
		assertEquals(1, list.getListView().getCount());
		assertEquals("x_bak1", list.getListView().getItemAtPosition(0));

		ListView rows = list.getListView();
		// A long press on a row asks before deleting. Confirming removes the file and closes the
		// list, and a deletion alone leaves restartNeeded false.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		confirm(ShadowDialog.getLatestDialog());
		assertFalse(new File(page.databaseDir, "x_bak1.bak").exists());
		assertFalse(list.isShowing());
		assertFalse(page.restartNeeded);
	}

	@Test
	public void resetClearsSettingsAndRestarts() {
		AppSettings.setDesktopScreenEdit(context, true);
		// Reset asks first. After confirming, AppSettings reads the default of false again and a
		// restart becomes needed.
		confirm(click("key_reset_settings"));
		assertFalse(AppSettings.isDesktopScreenEdit(context));
		assertTrue(page.restartNeeded);
	}

	@Test
	public void importOfAnotherLauncherStartsFromItsList() {
		// Confirming starts LaunchersActivity, where the other launcher is chosen.
		confirm(click("key_import_other_desktop"));
		assertEquals(LaunchersActivity.class.getName(),
				shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	private Dialog click(String key) {
		page.findPreference(key).performClick(page.getPreferenceScreen());
		// Returns the newest dialog Robolectric has seen. Callers that use the result expect their
		// click to have opened one.
		return ShadowDialog.getLatestDialog();
	}

	private void export(String key, String name) {
		AlertDialog dialog = (AlertDialog) click(key);
		// The name field is the first EditText in the dialog's view tree.
		SettingsTestAccess.find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
		confirm(dialog);
	}

	private static void confirm(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Button handlers may post work, so the looper is idled before the results are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void choose(Dialog list, int row) {
		((AlertDialog) list).getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String read(File file) {
		try {
			return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
