/*
 * Launches each desktop-icon activity through the app's launcher entry and checks where it sends
 * the user. If the target package has a launchable activity it starts that, if not it opens a
 * store page, and if no store can open the page it shows a toast. The two ad icons are checked for
 * their no-network toast and, when online, for the log line they leave. Package manager,
 * connectivity and toast state live in Robolectric shadows that each test arranges before tapping.
 */
package com.welrovan.GTlauncher2.desktopicon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Application;
import com.welrovan.GTlauncher2.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesktopIconTest {
	/**
	 * Pairs of an icon activity's simple name and the package it opens; each row drives one pass
	 * of the loops below.
	 */
	static final String[][] ICONS = { { "FacebookIcon", "com.facebook.katana" }, { "GmailIcon", "com.google.android.gm" },
			{ "GoogleSnsIcon", "com.google.android.apps.plus" }, { "InstagramIcon", "com.instagram.android" },
			{ "QQIcon", "com.tencent.mobileqq" }, { "TaobaoIcon", "com.taobao.taobao" },
			{ "AppsZommIcon", "com.androidzoom.androidnative" }, { "DolphinIcon", "mobi.mgeek.TunnyBrowser" } };

	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that no registered activity resolves fails
		// as it would on a device, which is what lets the no-store case reach its toast.
		shadowOf(app).checkActivities(true);
	}

	/** Starts the activity the way the app list does: through its MAIN/LAUNCHER entry. */
	Activity tap(String name) throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			// Matches on the simple class name after the last dot, so an icon can only be tapped
			// if the manifest declares it with a MAIN/LAUNCHER filter.
			if (ri.activityInfo.name.endsWith("." + name)) {
				Intent intent = new Intent(launcher).setClassName(app, ri.activityInfo.name);
				// setup() runs the lifecycle through resume, so the icon has decided, and started
				// or finished, before the caller asserts.
				return Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
			}
		}
		throw new AssertionError(name + " is not in the app list");
	}

	void addActivity(String pkg, String cls, IntentFilter filter) {
		ComponentName cn = new ComponentName(pkg, cls);
		// The component has to exist before the package manager can attach an intent filter to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
	}

	void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		// Only the package record is installed; it has no activities unless addActivity adds them.
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	void network(NetworkInfo info) {
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	void installStore() throws Exception {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		// Both schemes on one filter let the same store activity take the market URI and the plain
		// http page opened by the icon that has no market entry.
		filter.addDataScheme("http");
		addActivity("store", "store.Details", filter);
	}

	@Test
	public void installedAppIsLaunched() throws Exception {
		for (String[] icon : ICONS) {
			install(icon[1]);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			// A MAIN/LAUNCHER activity in the package is what the icon starts; the class name
			// checked below is this one.
			addActivity(icon[1], icon[1] + ".Main", filter);
			Activity activity = tap(icon[0]);
			// getNextStartedActivity removes the intent from the queue, so each pass sees only its
			// own start.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(icon[0], icon[1] + ".Main", started.getComponent().getClassName());
			assertTrue(icon[0], activity.isFinishing());
		}
	}

	@Test
	public void missingAppOpensItsStorePage() throws Exception {
		installStore();
		for (String[] icon : ICONS) {
			Activity activity = tap(icon[0]);
			Intent started = shadowOf(app).getNextStartedActivity();
			// startsWith allows a query string after the package id.
			assertTrue(icon[0], started.getDataString().startsWith("market://details?id=" + icon[1]));
			assertTrue(icon[0], activity.isFinishing());
		}
		// This icon is not in ICONS; its start carries an http URI rather than a market one.
		tap("BrothersoftIcon");
		assertEquals("http", shadowOf(app).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void withoutStoreAToastShows() throws Exception {
		String noMarket = app.getString(R.string.gt_desktop_app_at_toast_no_market);
		for (String[] icon : ICONS) {
			// Reset so a toast left by an earlier pass cannot satisfy this pass's assertion.
			ShadowToast.reset();
			// Nothing resolves the store intent, so the activity stays open instead of finishing
			// after the toast.
			assertFalse(icon[0], tap(icon[0]).isFinishing());
			assertEquals(icon[0], noMarket, ShadowToast.getTextOfLatestToast());
		}
		tap("BrothersoftIcon");
		assertEquals(noMarket, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adIconsWithoutNetworkToast() throws Exception {
		NetworkInfo connecting = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
		// Both having no active network and a network still connecting count as offline.
		for (NetworkInfo info : new NetworkInfo[] { null, connecting }) {
			network(info);
			for (String name : new String[] { "AppFloodShop", "AppFloodGuess" }) {
				ShadowToast.reset();
				assertTrue(tap(name).isFinishing());
				assertEquals(app.getString(R.string.gt_desktop_app_at_toast_no_net), ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void adIconsRunTheAdStandIn() throws Exception {
		// Installs the package of the last ICONS row; the network is left at the shadow's default.
		install("mobi.mgeek.TunnyBrowser");
		for (String name : new String[] { "AppFloodShop", "AppFloodGuess" }) {
			ShadowLog.clear();
			assertTrue(tap(name).isFinishing());
			// No toast at all, so the offline path was not taken.
			assertNull(ShadowToast.getLatestToast());
			// The icons record this message under their log tag and show nothing.
			assertEquals("AppFlood not initialized", ShadowLog.getLogsForTag("AppFlood").get(0).msg);
		}
	}
}
