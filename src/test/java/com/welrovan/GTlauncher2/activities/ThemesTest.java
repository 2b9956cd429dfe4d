/*
 * Covers the theme list and detail screens end to end. Real theme APKs are built from
 * src/test/themes with the aapt tool and registered with Robolectric's package manager. The list
 * is opened through the settings header that targets it, and details are opened by clicking a list
 * row. Both screens load asynchronously, so waitFor polls the main looper until a condition holds.
 * listController is kept from openListFromSettings so a test can pause and resume that same list
 * after applying a theme.
 */
package com.welrovan.GTlauncher2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceActivity.Header;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.entity.AppModel;
import com.welrovan.GTlauncher2.preferences.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	private static final String OCEAN = "com.example.oceantheme";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openListFromSettings and null until a test calls it.
	 */
	private ActivityController<ThemeListActivity> listController;

	/** Builds src/test/themes/<dir> into an APK with aapt and installs it as a theme package. */
	private void install(String dir, String pkg, String label, String action) throws Exception {
		// The APK is rebuilt under target on every install and named after dir, so "ocean" gives
		// target/ocean-theme.apk.
		File apk = new File("target/" + dir + "-theme.apk");
		// Needs aapt on the PATH and the framework resources at that fixed path; inheritIO sends
		// aapt's messages to the test output.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/themes/" + dir + "/AndroidManifest.xml",
				"-S", "src/test/themes/" + dir + "/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
				"-F", apk.getPath()).inheritIO().start();
		// A non-zero exit fails the test here, before a missing or stale APK could be read.
		assertEquals(0, aapt.waitFor());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// sourceDir and publicSourceDir both point at the built APK, so the package's resources
		// are read from it.
		info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		ComponentName theme = new ComponentName(pkg, pkg + ".Theme");
		// The activity is named pkg + ".Theme" and given the list label; addActivityIfNotPresent
		// returns the ActivityInfo the label is set on.
		pm.addActivityIfNotPresent(theme).nonLocalizedLabel = label;
		// The filter pairs the given action with CATEGORY_DEFAULT, so implicit queries for that
		// action, including ones using MATCH_DEFAULT_ONLY, find this activity.
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(theme, filter);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of a 10 ms real sleep and a main-looper idle, about five seconds; the
		// condition is then asserted, so a timeout fails here.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The settings headers' themes entry, tapped; the list once its loader has filled it. */
	private ThemeListActivity openListFromSettings() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		List<Header> headers = new ArrayList<Header>();
		settings.onBuildHeaders(headers);
		// Only a header whose intent names ThemeListActivity is clicked, and the activity that
		// click starts is read back from the shadow.
		for (int i = 0; i < headers.size(); i++)
			if (headers.get(i).intent != null && headers.get(i).intent.getComponent() != null
					&& ThemeListActivity.class.getName().equals(headers.get(i).intent.getComponent().getClassName()))
				settings.onHeaderClick(headers.get(i), i);
		Intent started = shadowOf(settings).getNextStartedActivity();
		// The list is built from the intent the header click started rather than a hand-made one,
		// so the header's intent is part of what is tested.
		listController = Robolectric.buildActivity(ThemeListActivity.class, started).setup();
		final ThemeListActivity list = listController.get();
		// The adapter is set only once the loader finishes, and every row lookup depends on it.
		waitFor(() -> list.listView.getAdapter() != null);
		return list;
	}

	private static View row(ThemeListActivity list, String title) {
		ListView view = list.listView;
		// Rows are matched by the text in theme_name, with each row inflated fresh; an unknown
		// title throws.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			if (title.equals(((TextView) row.findViewById(R.id.theme_name)).getText().toString()))
				return row;
		}
		throw new AssertionError("no row " + title);
	}

	private static String applied(ThemeListActivity list, String title) {
		TextView mark = (TextView) row(list, title).findViewById(R.id.theme_applied);
		// Null when the applied mark is hidden, otherwise its text, such as "Applied: Icons,
		// Wallpaper".
		return mark.getVisibility() == View.VISIBLE ? mark.getText().toString() : null;
	}

	private ThemeDetailsActivity openDetails(ThemeListActivity list, String title) throws Exception {
		ListView view = list.listView;
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (title.equals(((AppModel) view.getAdapter().getItem(i)).getTitle()))
				view.performItemClick(null, i, i);
		Intent started = shadowOf(list).getNextStartedActivity();
		ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, started).setup().get();
		// One idle lets work the details screen posted during setup run before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}

	private static String text(Activity a, int id) {
		TextView view = (TextView) a.findViewById(id);
		// Hidden views read as null, so a text the screen does not show comes back as null rather
		// than empty.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void listShowsBuiltInsAndInstalledThemesAndSearchesTheStore() throws Exception {
		install("ocean", OCEAN, "Ocean", "com.welrovan.GTlauncher2.THEMES");
		ThemeListActivity list = openListFromSettings();

		// Two built-in themes plus the one installed package make three rows.
		assertEquals(3, list.listView.getAdapter().getCount());
		row(list, "GT default");
		row(list, "Jelly Bean");
		row(list, "Ocean");
		// A theme that has never been applied shows no mark.
		assertNull(applied(list, "Ocean"));

		list.findViewById(R.id.theme_search_btn).performClick();
		Intent search = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market", search.getData().getScheme());
		assertEquals("search", search.getData().getAuthority());
		assertTrue(search.getData().getQueryParameter("q").length() > 0);
	}

	@Test
	public void detailsShowThePackageTextsAndPreviews() throws Exception {
		install("ocean", OCEAN, "Ocean", "com.welrovan.GTlauncher2.THEMES");
		ThemeDetailsActivity details = openDetails(openListFromSettings(), "Ocean");

		// The Ocean package yields three fragments, while the plain package below yields one and a
		// built-in theme two.
		assertEquals(3, details.infoFragments.size());
		assertEquals("Ocean", text(details, R.id.theme_title));
		// Description, version line and developer URL come from the resources of the built ocean
		// package.
		assertEquals("Blue icons and waves", text(details, R.id.description));
		assertEquals("Version 2", text(details, R.id.info));
		assertEquals("http://example.com/ocean", text(details, R.id.developer_url));

		details.findViewById(R.id.button_market).performClick();
		// The market button opens the details page for the theme's own package.
		assertEquals("market://details?id=" + OCEAN, shadowOf(details).getNextStartedActivity().getDataString());
		details.findViewById(R.id.backButton).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void applyStoresTheCheckedPartsAndTheListMarksThem() throws Exception {
		install("ocean", OCEAN, "Ocean", "com.welrovan.GTlauncher2.THEMES");
		ThemeListActivity list = openListFromSettings();
		final ThemeDetailsActivity details = openDetails(list, "Ocean");
		((CheckBox) details.findViewById(R.id.checkBox_font)).setChecked(false);

		details.findViewById(R.id.button_apply).performClick();
		// Applying is awaited through isFinishing rather than checked at once.
		waitFor(() -> details.isFinishing());

		// The theme name and each checked part's package are stored under separate keys; the
		// unchecked font leaves CURRENT_THEME_FONT_PKG unset.
		assertEquals("Ocean", AppSettings.readString(app, "CURRENT_THEME", null));
		assertEquals(OCEAN, AppSettings.readString(app, "CURRENT_THEME_ICON_PKG", null));
		assertEquals(OCEAN, AppSettings.readString(app, "CURRENT_THEME_PKG", null));
		assertNull(AppSettings.readString(app, "CURRENT_THEME_FONT_PKG", null));
		assertEquals(OCEAN, AppSettings.readString(app, "CURRENT_THEME_LAUNCHER_PKG", null));
		// back on the list, the applied parts are marked
		listController.pause().resume();
		assertEquals("Applied: Icons, Wallpaper", applied(list, "Ocean"));
	}

	@Test
	public void aThemePackageWithoutPreviewsHasTheInfoPageOnly() throws Exception {
		// Registered under a different action from Ocean yet still listed, and built from a
		// package without preview resources.
		install("plain", "com.example.plaintheme", "Plain", "com.gau.go.launcherex.theme");
		ThemeDetailsActivity details = openDetails(openListFromSettings(), "Plain");

		// Only the info fragment is shown, and the description view stays hidden.
		assertEquals(1, details.infoFragments.size());
		assertEquals("Plain", text(details, R.id.theme_title));
		assertNull(text(details, R.id.description));
	}

	@Test
	public void aBuiltInThemeReadsTheLaunchersResourcesAndStorePage() throws Exception {
		// Jelly Bean is built in, so no package is installed for it.
		ThemeDetailsActivity details = openDetails(openListFromSettings(), "Jelly Bean");

		// The built-in theme has two fragments, and its market link points at the launcher's own
		// package.
		assertEquals(2, details.infoFragments.size());
		assertEquals("Jelly Bean", text(details, R.id.theme_title));
		details.findViewById(R.id.button_market).performClick();
		assertEquals("market://details?id=com.welrovan.GTlauncher2",
				shadowOf(details).getNextStartedActivity().getDataString());
	}
}
