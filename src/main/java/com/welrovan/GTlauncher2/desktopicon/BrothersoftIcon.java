/*
 * Opens a fixed web address with ACTION_VIEW and finishes. If no activity can handle it, the
 * no-market toast is shown and the activity stays open.
 */
package com.welrovan.GTlauncher2.desktopicon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

public class BrothersoftIcon extends Activity{

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BrothersoftIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(BrothersoftIcon.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("http://android.m.brothersoft.com/?from=m"));
			startActivity(intent);
			// Reached only when startActivity did not throw, so a failed start leaves the toast
			// over this activity.
			finish();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(BrothersoftIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
		}
	}
	
}
