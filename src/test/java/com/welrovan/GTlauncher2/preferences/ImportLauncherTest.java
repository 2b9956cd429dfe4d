/*
 * Walks the whole import of another home app's desktop. A home activity and a favorites provider
 * are registered for another package, the launcher list opens the detail screen, the import is
 * confirmed, and the restarted launcher is checked for the imported items only. A second test
 * feeds the provider's import a cursor with a duplicated id and checks that the existing desktop
 * survives. Worker threads are waited on by polling a condition while idling the main looper.
 */
package com.welrovan.GTlauncher2.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.LauncherApplication;
import com.welrovan.GTlauncher2.LauncherProvider;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The import of another launcher's desktop, from the list of home apps to the restarted launcher. */
@RunWith(RobolectricTestRunner.class)
public class ImportLauncherTest {
	/**
	 * Column order of the favorites rows, shared by the registered provider and the malformed
	 * cursor.
	 */
	private static final String[] COLUMNS = { "_id", "title", "intent", "container", "screen", "cellX", "cellY", "spanX",
			"spanY", "itemType", "iconType" };
	/**
	 * One shared shortcut intent, kept as a URI string the way a favorites row holds it.
	 */
	private static final String MAIL = new Intent(Intent.ACTION_MAIN).setClassName("com.example.mail", "com.example.mail.Main").toUri(0);

	/** The favorites of the other launcher: a shortcut and a folder holding one, on screens 0 and 2, and a dock app. */
	public static class OtherFavorites extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor favorites = new MatrixCursor(COLUMNS);
			favorites.addRow(new Object[] { 1, "Mail", MAIL, -100, 0, 1, 1, 1, 1, 1, 0 });
			// The folder row has no intent.
			favorites.addRow(new Object[] { 2, "Work", null, -100, 2, 0, 0, 1, 1, 2, 0 });
			favorites.addRow(new Object[] { 3, "Notes", MAIL, 2, 0, 0, 0, 1, 1, 1, 0 });
			favorites.addRow(new Object[] { 4, "Phone", MAIL, -101, 0, 0, 0, 1, 1, 0, 0 });
			return favorites;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining methods are no-ops; only query returns data.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void desktopOfAnotherLauncherShowsAfterTheRestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo adw = new PackageInfo();
		adw.packageName = "org.adw.launcher";
		adw.applicationInfo = new ApplicationInfo();
		adw.applicationInfo.packageName = adw.packageName;
		adw.applicationInfo.nonLocalizedLabel = "ADW";
		// Installs the other package with a label, which the list and the detail title show as its
		// name.
		shadowOf(context.getPackageManager()).installPackage(adw);
		ComponentName home = new ComponentName(adw.packageName, "org.adw.launcher.Home");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(home).nonLocalizedLabel = "ADW";
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		// A MAIN/HOME filter makes the activity count as a home app, so the launcher list holds
		// exactly one entry.
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);
		// The provider is registered under the other package's settings authority, where the
		// importer reads favorites from.
		Robolectric.setupContentProvider(OtherFavorites.class, "org.adw.launcher.settings");
		// the launcher has run and holds an item; the backup page makes the backup folder; the card is there
		ContentValues own = new ContentValues();
		own.put("title", "Own");
		// An own item that must be gone after the import, proving the import replaces the desktop
		// rather than merging into it.
		context.getContentResolver().insert(LauncherProvider.CONTENT_URI, own);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted and the database folder present, the importer can write its backup
		// before replacing the desktop.
		AppUtils.makeDirs(AppSettings.externalDataDir + "database/");

		LaunchersActivity launchers = Robolectric.buildActivity(LaunchersActivity.class).setup().get();
		ListView list = (ListView) launchers.findViewById(R.id.launchers_list);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		// The click starts the detail screen, and its intent is reused to build that screen.
		Intent detail = shadowOf(launchers).getNextStartedActivity();

		LauncherDetailActivity importer = Robolectric.buildActivity(LauncherDetailActivity.class, detail).setup().get();
		TextView status = (TextView) importer.findViewById(R.id.import_status);
		// The summary is filled in after the screen appears, so the status text is polled until it
		// is non-empty.
		waitFor(() -> status.getText().length() > 0);
		assertEquals("Import from ADW", ((TextView) importer.findViewById(R.id.import_name)).getText().toString());
		assertEquals("4 items on 3 screens, 1 folders, dock layout 1", status.getText().toString());

		importer.findViewById(R.id.import_button).performClick();
		// The first dialog asks for confirmation; its positive button starts the import.
		confirm(ShadowDialog.getLatestDialog());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "Import done".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
		// The backup of the own desktop is written under the database folder by the time the done
		// dialog shows.
		assertTrue(new java.io.File(importer.databaseDir, importer.backupName + ".bak").isFile());
		assertEquals("Desktop exported", ShadowToast.getTextOfLatestToast());
		// Confirming the done dialog finishes the screen, kills the process and starts the
		// launcher again.
		confirm(ShadowDialog.getLatestDialog());
		assertTrue(importer.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		Intent restart = shadowOf(importer).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());
		// The restart intent builds a fresh Launcher, which loads the desktop from the imported
		// rows.
		Launcher launcher = Robolectric.buildActivity(Launcher.class, restart).setup().get();
		View desktop = launcher.getWindow().getDecorView();
		// Items load asynchronously, so the first title is polled for and the rest are checked
		// once it appears.
		waitFor(() -> findText(desktop, "Mail") != null);
		assertNotNull(findText(desktop, "Work"));
		assertNotNull(findText(desktop, "Phone"));
		// The own item is gone; Notes is not searched for because it sits inside the folder.
		assertNull(findText(desktop, "Own"));
	}

	@Test
	public void aMalformedRowLeavesTheOwnDesktopAsItWas() {
		Context context = RuntimeEnvironment.getApplication();
		ContentValues own = new ContentValues();
		own.put("title", "Own");
		context.getContentResolver().insert(LauncherProvider.CONTENT_URI, own);
		MatrixCursor twice = new MatrixCursor(COLUMNS);
		// Both rows share _id 7 and differ only in title and cellX.
		twice.addRow(new Object[] { 7, "A", MAIL, -100, 0, 0, 0, 1, 1, 1, 0 });
		twice.addRow(new Object[] { 7, "B", MAIL, -100, 0, 1, 0, 1, 1, 1, 0 });
		LauncherProvider provider = ((LauncherApplication) context).getLauncherProvider();
		// The duplicate fails the import as a whole: it returns false and the own row is left as
		// the only row.
		assertFalse(provider.importFavorites(twice));
		Cursor left = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[] { "title" }, null, null, null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("Own", left.getString(0));
		left.close();
	}

	private static void confirm(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the worker threads and the main looper run until the condition holds. */
	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 s; each round idles the main looper so results
		// posted by worker threads are delivered.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again after the loop, so a timeout fails here with an assertion instead of
		// letting the test read unready views.
		assertTrue(condition.getAsBoolean());
	}

	private static View findText(View view, String text) {
		// Searches the view tree depth-first and returns the first TextView whose full text equals
		// the given one, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
