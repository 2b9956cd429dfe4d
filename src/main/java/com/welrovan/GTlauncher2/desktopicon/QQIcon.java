/*
 * Launches "com.tencent.mobileqq" if installed, or opens its market details page if not. The
 * activity finishes once a start succeeds. A failed start shows a toast and keeps the activity
 * open.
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

public class QQIcon extends Activity{
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(QQIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(QQIcon.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Branch on installation. The market page is only a fallback when the package is absent.
		if(!isPackageInstalled(QQIcon.this,"com.tencent.mobileqq")){
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id=com.tencent.mobileqq"));
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(QQIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				PackageManager packageManager = QQIcon.this.getPackageManager();
				// Failures starting the package's launch intent are caught together and shown as
				// the no-recently toast.
				Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
				Toast.makeText(QQIcon.this,R.string.gt_desktop_app_at_toast_no_recently,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// False for null or empty input. Otherwise true when getApplicationInfo, with the
		// GET_UNINSTALLED_PACKAGES flag, finds the package.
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
