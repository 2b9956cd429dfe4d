/*
 * Displays the third_page layout and holds no state. Each lifecycle override calls super first;
 * MobclickAgent is paired in onResume and onPause, and EasyTracker in onStart and onStop, so each
 * reported start or resume has a matching stop or pause.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the static third_page layout. The lifecycle methods only report to MobclickAgent and EasyTracker.
 */
public class ThirdPageActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_page);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
        EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
        EasyTracker.getInstance().activityStop(this);
	}


}
