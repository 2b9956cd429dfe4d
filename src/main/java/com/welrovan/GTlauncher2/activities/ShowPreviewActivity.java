package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Names a launcher behaviour that desktop shortcuts and gestures run in the launcher. Shows only
 * base_layout; the lifecycle hooks report sessions to Umeng and EasyTracker.
 */
public class ShowPreviewActivity extends Activity 
{
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
    }
    @Override
    protected void onResume() 
    {

        super.onResume();
		// UMENG
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() 
    {
		super.onPause();
		MobclickAgent.onPause(this);
    }
    /**
     * activityStart and activityStop must stay paired across onStart and onStop.
     */
    @Override 
   public void onStart() 
   {
       super.onStart();
       EasyTracker.getInstance().activityStart(this);
   }
	@Override 
   public void onStop() 
   {
       super.onStop();
       EasyTracker.getInstance().activityStop(this);
   }
}
