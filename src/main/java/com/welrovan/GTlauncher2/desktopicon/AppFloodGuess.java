/*
 * Logs a click, then, when a network is available, either calls w.a or opens a market page, and
 * finishes in every case. If the package in dolphinPackage is installed, or the
 * "key_recommondDolphin" setting reads false, w.a is called. Otherwise a random draw opens the
 * market page one time in three and calls w.a the other two times. With no network only a toast is
 * shown.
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

import com.appflood.w;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class AppFloodGuess extends Activity{
	private final String dolphinPackage = "mobi.mgeek.TunnyBrowser";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 统计点击
		MobclickAgent.onEvent(AppFloodGuess.this, "appflood_guess_click");
		
		if(!AppUtils.isNetworkAvailable(AppFloodGuess.this)){
			Toast.makeText(AppFloodGuess.this,R.string.gt_desktop_app_at_toast_no_net,Toast.LENGTH_SHORT).show();
		}else{
			if(isPackageInstalled(AppFloodGuess.this,dolphinPackage)){
				w.a(AppFloodGuess.this);
			}else{
				if(AppSettings.readBoolean(AppFloodGuess.this,"key_recommondDolphin",true)){
					Random generator = new Random();
					// nextInt(3) yields 0, 1 or 2, and only 0 takes the market branch, a
					// one-in-three chance.
					int kuaijian = generator.nextInt(3);
					if(kuaijian != 0){
						w.a(AppFloodGuess.this);
					}else{
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id=com.androidzoom.androidnative"));
							startActivity(intent);
							// The event is logged only after startActivity returns, because an
							// ActivityNotFoundException skips straight to the catch.
							MobclickAgent.onEvent(AppFloodGuess.this, "dolphin_market_click");
						} catch (ActivityNotFoundException e) {
							Toast.makeText(AppFloodGuess.this,R.string.gt_desktop_app_at_toast_no_market,Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					w.a(AppFloodGuess.this);
				}
			}
		}
		// Reached on every path, including both toasts, so the activity never stays on screen.
		finish();
	}
	
	/*判断是否安装了某一个应用*/
	private static boolean isPackageInstalled(Context context, String packageName) {
		// A null or empty name returns false. Otherwise the lookup either succeeds, or throws
		// NameNotFoundException for an unknown package. GET_UNINSTALLED_PACKAGES also matches
		// packages that were uninstalled but kept their data.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent sees each visit of this activity.
		MobclickAgent.onPause(AppFloodGuess.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(AppFloodGuess.this);
	}
	
}
