/*
 * Drives the memory meter view under Robolectric by setting the shadowed memory figures and then
 * triggering a reading. A reading comes from the first layout, a monitor broadcast, a direct
 * handler message or a clean broadcast, and each makes the view recompute its target, text,
 * drawable level and tint. Every helper sets memory before it triggers and then idles the main
 * looper, so the view's posted work has run before the assertions read its fields.
 */
package com.welrovan.GTlauncher2.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanProgressViewTest {
	private Activity host;

	private void memory(long totalMb, double availMb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Megabytes here are 1,000,000 bytes each, so 1000 M total is 1,000,000,000 bytes.
		info.totalMem = totalMb * 1000000;
		// A fractional availMb survives until this cast: 187.5 gives 187,500,000 bytes.
		info.availMem = (long) (availMb * 1000000);
		shadowOf(am()).setMemoryInfo(info);
	}

	private static ActivityManager am() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** A meter of 1000 M on a screen, showing its first reading with availMb free. */
	private CleanProgressView meter(long availMb) {
		host = Robolectric.setupActivity(Activity.class);
		memory(1000, availMb);
		CleanProgressView meter = new CleanProgressView(host);
		host.setContentView(meter);
		shadowOf(Looper.getMainLooper()).idle();
		return meter;
	}

	private void assertColour(String colour, CleanProgressView meter) {
		assertEquals(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN),
				meter.meter.getDrawable().getColorFilter());
	}

	/** A monitor reading with availMb free. */
	private void show(CleanProgressView meter, double availMb) {
		memory(1000, availMb);
		// Sending what 0 to the view's own handler triggers a reading without a broadcast; the
		// idle below delivers it.
		meter.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a clean with no random part and returns the target it sets; the animation runs out. */
	private long clean(CleanProgressView meter, long availMb) throws InterruptedException {
		memory(1000, availMb);
		host.sendBroadcast(new Intent("gttask_sendtoclean").setPackage(host.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		// The target is read right after the broadcast, before the animation steps toward it, so
		// it is the value the clean set.
		long target = meter.target;
		// Polls in 0.2 ms sleeps at most 20000 times, about 4 s, idling the looper each time so
		// timer-driven steps posted to it run; the loop stops once the view clears its timer.
		for (int i = 0; i < 20000 && meter.timer != null; i++) {
			Thread.sleep(0, 200000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(null, meter.timer);
		return target;
	}

	@Test
	public void readingIsFourFifthsOfTheMemoryInUseInColourBands() {
		CleanProgressView meter = meter(600);
		assertEquals("320M", meter.valueText.getText().toString());
		// The drawable level uses the 0 to 10000 scale: 320 of 1000 M is 32%, so the level is
		// 3200.
		assertEquals(3200, meter.meter.getDrawable().getLevel());
		assertColour("#308b3e", meter);
		memory(1000, 200);
		// The monitor broadcast, addressed to this package, triggers a reading: 200 M free leaves
		// 800 in use, four fifths of which is 640, still green.
		host.sendBroadcast(new Intent("gttask_sendtomonitor").setPackage(host.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(640, meter.target);
		assertColour("#308b3e", meter);
		// 187.5 M free counts as 187: 813 in use, target 650, the first amber figure.
		show(meter, 187.5);
		assertEquals(650, meter.target);
		assertColour("#f7be45", meter);
	}

	@Test
	public void cleanTargetNeverRisesAndIsHeldToTheFloor() throws InterruptedException {
		// Shown 800, in use 600 - 50 after the clean: lowered to the floor of 300 M.
		CleanProgressView meter = meter(0);
		assertEquals(300, clean(meter, 400));
		// freed is the shown reading minus the target: 800 - 300 = 500 here, then 640 - 200 = 440
		// and 240 - 240 = 0 below.
		assertEquals(500, meter.freed);
		// Shown 160, in use 250 - 50: it would rise, so it stays; the "already clean" toast.
		show(meter, 800);
		assertEquals(160, clean(meter, 750));
		assertEquals("Memory is already clean", ShadowToast.getTextOfLatestToast());
		// Shown 640, in use 250 - 50: under the floor but below what is shown, so it stands.
		show(meter, 200);
		assertEquals(200, clean(meter, 750));
		assertEquals(440, meter.freed);
		// Shown 240, at or under the floor: it stays.
		show(meter, 700);
		assertEquals(240, clean(meter, 500));
		assertEquals(0, meter.freed);
	}
}
