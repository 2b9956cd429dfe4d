/*
 * Checks how quick-setting titles map to icons. getIconResource takes a title string resource and
 * a state, and getToggleState reads the current state from the system. It also checks that each
 * index the picker stores, 0 to 14, maps through SettingsItemAdapter.titleResourceFor to a title
 * that has an icon.
 */
package com.welrovan.GTlauncher2.quicksetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.SettingsItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingIconsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void iconFollowsSettingAndState() {
		// For a two-state setting, states 1 and 0 give different ids. Any other state gives 0, and
		// so does a title with no icon.
		assertEquals(0x7f02004f, QuickSettingIcons.getIconResource(R.string.gt_qs_wifi, 1));
		assertEquals(0x7f020051, QuickSettingIcons.getIconResource(R.string.gt_qs_wifi, 0));
		assertEquals(0, QuickSettingIcons.getIconResource(R.string.gt_qs_wifi, 2));
		assertEquals(0x7f020009, QuickSettingIcons.getIconResource(R.string.gt_qs_task_manage, 1));
		assertEquals(0, QuickSettingIcons.getIconResource(R.string.gt_quick_setting, 0));
	}

	@Test
	public void everyStoredIndexNamesATitleWithAnIcon() {
		// Stored indexes run from 0 to 14. A 0 icon for any of them would leave that cell without
		// an image.
		for (int index = 0; index <= 14; index++) {
			int title = SettingsItemAdapter.titleResourceFor(index);
			assertNotEquals("index " + index, 0, QuickSettingIcons.getIconResource(title, 0));
		}
		// Index 100 is the add cell's entry.
		assertEquals(R.string.gt_qs_add, SettingsItemAdapter.titleResourceFor(100));
		// The picker stores the gt_qs_* settings under these indexes.
		assertEquals(R.string.gt_qs_airport, SettingsItemAdapter.titleResourceFor(7));
		assertEquals(R.string.qs_torch, SettingsItemAdapter.titleResourceFor(14));
	}

	@Test
	public void toggleStateReadsTheSystem() {
		// Auto-rotate is on when ACCELEROMETER_ROTATION is 1, and the toggle then reports 1.
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		assertEquals(1, QuickSettingIcons.getToggleState(context, R.string.gt_qs_autowhirl));
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Silent ringer mode reads as state 1 for the silence toggle, and normal mode reads as 0.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(1, QuickSettingIcons.getToggleState(context, R.string.gt_qs_silence));
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertEquals(0, QuickSettingIcons.getToggleState(context, R.string.gt_qs_silence));
	}
}
