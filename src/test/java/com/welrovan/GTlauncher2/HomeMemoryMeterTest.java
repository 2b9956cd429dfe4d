/*
 * Checks the home screen's memory meter against memory figures faked through the ActivityManager
 * shadow. It covers the reading at launch, its refresh when the launcher resumes, and a tap that
 * frees cached background processes and reports the amount released in a toast. New MemoryInfo is
 * written before each step that is checked.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The memory meter on the home screen, through Launcher as the manifest's HOME activity starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class HomeMemoryMeterTest {
	private final ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.ACTIVITY_SERVICE);

	// Sizes are in decimal megabytes, 1 M = 1,000,000 bytes.
	private void memory(long totalMb, long availMb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = totalMb * 1000000;
		info.availMem = availMb * 1000000;
		shadowOf(am).setMemoryInfo(info);
	}

	@Test
	public void meterShowsAReadingAndATapFreesBackgroundApps() throws Exception {
		memory(1000, 500);
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setClass(RuntimeEnvironment.getApplication(), Launcher.class);
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
		StartScreen.settle();
		ViewGroup meter = (ViewGroup) controller.get().findViewById(R.id.clean_meter);
		// Child 1 of the meter holds the reading text.
		TextView value = (TextView) meter.getChildAt(1);
		// Four fifths of the 500 M in use.
		assertEquals("400M", value.getText().toString());
		// Back at the front with more memory in use.
		controller.pause();
		// 750 M is now in use, and four fifths of that is the 600M expected after resume.
		memory(1000, 250);
		controller.resume();
		// Runs work posted to the main looper during resume before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("600M", value.getText().toString());

		// A cached process of another package, the kind the tap is expected to free.
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
				"com.example.other", 1, new String[] { "com.example.other" });
		other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(other));
		// More memory is free after the release, so the reading must move off 600M.
		memory(1000, 700);
		meter.performClick();
		// Polls for the toast, sleeping 0.2 ms and draining the main looper each round, for at
		// most 20,000 rounds (about 4 s of sleep).
		for (int i = 0; i < 20000 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(0, 200000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Released "));
		assertNotEquals("600M", value.getText().toString());
	}
}
