/*
 * Launches the browser package "mobi.mgeek.TunnyBrowser" when it is installed. Otherwise it opens
 * that package's market page, with referrer query parameters, and logs a click event. It finishes
 * only after a successful start. A failed start shows a toast and leaves the activity open.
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

public class DolphinIcon extends Activity{

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(DolphinIcon.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(DolphinIcon.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not installed: the market URI carries a referrer query string alongside the package id.
		if(!isPackageInstalled(DolphinIcon.this,"mobi.mgeek.TunnyBrowser")){
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id=mobi.mgeek.TunnyBrowser&referrer=utm_source%3Dsolo%26utm_medium%3Dcpc%26utm_campaign%3Dsolo"));
				startActivity(intent);
				//统计点击数
				MobclickAgent.onEvent(DolphinIcon.this, "dolphin_market_click");
				finish();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(DolphinIcon.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				PackageManager packageManager = DolphinIcon.this.getPackageManager();
				// A failed launch is caught by the multi-catch and shown as the no-recently toast
				// rather than crashing onCreate.
				Intent intent = packageManager.getLaunchIntentForPackage("mobi.mgeek.TunnyBrowser");
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
				Toast.makeText(DolphinIcon.this,R.string.gt_desktop_app_at_toast_no_recently,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// A null or empty name gives false without a lookup. Otherwise true exactly when
		// getApplicationInfo finds the package, which the GET_UNINSTALLED_PACKAGES flag widens to
		// packages uninstalled but keeping their data.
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
