/*
 * Launches "com.facebook.katana" if it is installed, or opens its market details page if it is
 * not. The activity finishes after either start succeeds. A failed start shows a toast, and
 * because finish() is skipped, the activity stays open.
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

public class FacebookIcon extends Activity{
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(FacebookIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(FacebookIcon.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed state decides between the market page and a direct launch.
		if(!isPackageInstalled(FacebookIcon.this,"com.facebook.katana")){
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(FacebookIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				PackageManager packageManager = FacebookIcon.this.getPackageManager();
				// Launch intent from the package manager. ActivityNotFoundException,
				// SecurityException and NullPointerException all become the no-recently toast.
				Intent intent = packageManager.getLaunchIntentForPackage("com.facebook.katana");
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
				Toast.makeText(FacebookIcon.this,R.string.gt_desktop_app_at_toast_no_recently,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Null or empty names give false. Otherwise true only when getApplicationInfo returns
		// without throwing NameNotFoundException.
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
