/*
 * Exercises the picker's three pages (launcher behaviours, apps and shortcut providers) and the
 * page-chooser detour, each through a new GestureSelectActivity. Each case clicks the row with a
 * given label and checks the result intent the picker sets. The package manager is seeded first
 * with one installed package that has a launcher activity and one activity answering
 * ACTION_CREATE_SHORTCUT. Pages are reached through picker.pages and located by list id.
 */
package com.welrovan.GTlauncher2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.GridViewHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GestureSelectActivityTest {

	/**
	 * Registers one ResolveInfo, labelled through nonLocalizedLabel, for the package manager to
	 * return on queries matching intent.
	 */
	private static void provide(Intent intent, String pkg, String cls, String label) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = cls;
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		ri.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, ri);
	}

	/** Clicks the row of the list whose label reads the given text. */
	private static void click(ListView list, String label) {
		// Each row is inflated fresh and identified by the GridViewHolder in its tag, so the
		// adapter must set that tag; the inflated view is the one passed to the click.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((GridViewHolder) row.getTag()).label.getText().toString().equals(label)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Reached when no label matches, so a renamed or missing entry fails with its label in the
		// message.
		throw new AssertionError("no row " + label);
	}

	private static ListView page(GestureSelectActivity picker, int index, int id) {
		// index is the page's position in pages (0, 1 or 2 below), and id picks the list inside
		// that page.
		return (ListView) ((View) picker.pages.get(index)).findViewById(id);
	}

	@Test
	public void eachPageReturnsItsChoice() throws Exception {
		PackageInfo camera = new PackageInfo();
		camera.packageName = "com.example.camera";
		camera.applicationInfo = new ApplicationInfo();
		camera.applicationInfo.packageName = camera.packageName;
		camera.applicationInfo.className = "com.example.camera.App";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
		provide(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.camera",
				"com.example.camera.Main", "Camera");
		provide(new Intent(Intent.ACTION_CREATE_SHORTCUT), "com.example.contacts", "com.example.contacts.Direct",
				"Direct call");

		// A launcher behaviour
		GestureSelectActivity picker = Robolectric.buildActivity(GestureSelectActivity.class).setup().get();
		click(page(picker, 0, R.id.list), "App drawer");
		// A behaviour row answers at once: the "test" extra holds just its label, and the picker
		// finishes.
		assertEquals(Arrays.asList("App drawer"), shadowOf(picker).getResultIntent().getStringArrayListExtra("test"));
		assertTrue(picker.isFinishing());

		// An app, once the loader is done
		picker = Robolectric.buildActivity(GestureSelectActivity.class).setup().get();
		// The app list is filled by an asynchronous loader, so this polls up to 200 rounds of a 10
		// ms sleep and a main-looper idle, about two seconds, until appAdapter is set; if it never
		// is, the next line fails.
		for (int i = 0; i < 200 && picker.appAdapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		click(page(picker, 1, R.id.selectable_app_list), "Camera");
		// An app answers with its label, package and activity class, in that order.
		assertEquals(Arrays.asList("Camera", "com.example.camera", "com.example.camera.Main"),
				shadowOf(picker).getResultIntent().getStringArrayListExtra("test"));

		// A shortcut provider's shortcut
		picker = Robolectric.buildActivity(GestureSelectActivity.class).setup().get();
		// A shortcut row does not answer yet; it launches the provider's activity for a result
		// with request code 2.
		click(page(picker, 2, R.id.shortcut_list), "Direct call");
		ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertEquals("com.example.contacts.Direct", started.intent.getComponent().getClassName());
		Intent call = new Intent(Intent.ACTION_CALL);
		Intent created = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call)
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call home");
		// The provider's reply becomes the picker's result: it takes the action of
		// EXTRA_SHORTCUT_INTENT and holds an intent URI under "shortcut" that still carries
		// EXTRA_SHORTCUT_NAME.
		shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, created);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Intent.ACTION_CALL, result.getAction());
		assertEquals("Call home", Intent.parseUri(result.getStringExtra("shortcut"), 0)
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		// A desktop page, through the page chooser
		picker = Robolectric.buildActivity(GestureSelectActivity.class).setup().get();
		// "Jump to page" needs a second choice, so it opens PageSelectActivity with request code
		// 9, and that same intent is used to build the chooser.
		click(page(picker, 0, R.id.list), "Jump to page");
		started = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(9, started.requestCode);
		PageSelectActivity pages = Robolectric.buildActivity(PageSelectActivity.class, started.intent).setup().get();
		// Row positions are zero-based while page names are not, so position 2 comes back as "Page
		// 3" in changeData.
		pages.getListView().performItemClick(null, 2, 2);
		shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(pages).getResultIntent());
		assertEquals("Page 3", shadowOf(picker).getResultIntent().getStringExtra("changeData"));
	}
}
