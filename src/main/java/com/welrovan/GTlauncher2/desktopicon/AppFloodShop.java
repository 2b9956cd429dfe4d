/*
 * Logs a click, then, when a network is available, passes two checks before calling m.a with this
 * activity and a new y. The checks are a non-zero bit 8 in m.s and x.a().b. Each failed check logs
 * a message through f.d instead. onCreate finishes the activity on every path.
 */
package com.welrovan.GTlauncher2.desktopicon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.appflood.c.m;
import com.appflood.c.x;
import com.appflood.c.y;
import com.appflood.d.f;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class AppFloodShop extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 统计点击
		MobclickAgent.onEvent(AppFloodShop.this, "appflood_shop_click");
		
		if(!AppUtils.isNetworkAvailable(AppFloodShop.this)){
			Toast.makeText(AppFloodShop.this,R.string.gt_desktop_app_at_toast_no_net,Toast.LENGTH_SHORT).show();
		}else{
			// Only a non-zero result of m.s AND 8 lets the call go ahead.
			if ((m.s & 8) > 0){
				x state=x.a();
				if (!state.b) {
					f.d("AppFlood not initialized");
				}else{
					if (this == null) {
						f.d("activity is null");
					}else{
						m.a(this, new y(this));
					}
				}
			}else {
				f.d("AD_TYPE not supported. Please initialize AppFlood with correct parameters.");
			}
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Session tracking for the analytics agent, paired with onResume.
		MobclickAgent.onPause(AppFloodShop.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(AppFloodShop.this);
	}
	
}
