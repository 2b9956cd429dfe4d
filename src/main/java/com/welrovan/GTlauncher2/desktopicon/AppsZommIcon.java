/*
 * Opens the app with package "com.androidzoom.androidnative" if it is installed, or its market
 * details page if not. The activity finishes only after a successful start. When either start
 * fails, a toast is shown and the activity stays open.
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

public class AppsZommIcon extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(AppsZommIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(AppsZommIcon.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not installed: the market URI is opened with ACTION_VIEW. When no activity handles it,
		// the no-market toast is shown.
		if(!isPackageInstalled(AppsZommIcon.this,"com.androidzoom.androidnative")){
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id=com.androidzoom.androidnative"));
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(AppsZommIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				PackageManager packageManager = AppsZommIcon.this.getPackageManager();
				// The launch intent comes from the package manager. The multi-catch turns any
				// failure to start it into the no-recently toast instead of a crash.
				Intent intent = packageManager.getLaunchIntentForPackage("com.androidzoom.androidnative");
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
				Toast.makeText(AppsZommIcon.this,R.string.gt_desktop_app_at_toast_no_recently,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Returns false for a null or empty name, and for a package whose application info lookup
		// throws NameNotFoundException. Any other name found by the lookup returns true.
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
