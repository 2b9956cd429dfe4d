/*
 * Launches "com.google.android.apps.plus" if installed, otherwise opens its market details page.
 * The activity closes via finish() only after a successful start. A failed start shows a toast and
 * leaves the activity in place.
 */
package com.welrovan.GTlauncher2.desktopicon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

public class GoogleSnsIcon extends Activity{
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(GoogleSnsIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(GoogleSnsIcon.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The installed check picks the branch. Both branches end in finish() only when
		// startActivity returns normally.
		if(!isPackageInstalled(GoogleSnsIcon.this,"com.google.android.apps.plus")){
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id=com.google.android.apps.plus"));
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(GoogleSnsIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				PackageManager packageManager = GoogleSnsIcon.this.getPackageManager();
				// The launch intent is requested from the package manager, and failures of the
				// start are caught as a group and reported by toast.
				Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.apps.plus");
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
				Toast.makeText(GoogleSnsIcon.this,R.string.gt_desktop_app_at_toast_no_recently,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Returns false on null or empty input and on NameNotFoundException. It returns true when
		// the package manager returns application info.
		if(packageName != null && !"".equals(packageName)){
			try {
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}else{
			return false;
		}
	}

}
