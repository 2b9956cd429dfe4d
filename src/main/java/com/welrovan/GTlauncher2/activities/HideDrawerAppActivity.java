/*
 * Sets up a list screen built on HideDrawerAppAdapter, with save and close buttons and row clicks
 * each handled by a separate listener class, and loads its data on a background thread. onCreate
 * wires the list and the listeners, creates the handler and only then starts HideDrawerLoadTask.
 * The back key is blocked through the backAllowed flag.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HideDrawerAppActivity extends Activity 
{
	ArrayList hiddenApps;
	ArrayList visibleApps;
	Button cancelButton;
	Button confirmButton;
	
	HideDrawerAppAdapter hideAdapter;
	ListView hiddenListView;
	
	// Back key is ignored until this is set
	boolean backAllowed;
	
	Handler handler;
	
	final int ACTION_HIDE = 0x01;
	final int ACTION_SHOW = 0x02;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_hide_item);
        
        // Both lists start empty on each create; nothing in this class adds to them.
        hiddenApps = new ArrayList();
        visibleApps = new ArrayList();
        
        backAllowed = false;
        
        cancelButton = (Button)findViewById(R.id.hd_close);
        confirmButton = (Button)findViewById(R.id.hd_save);
        
        confirmButton.setOnClickListener(new HideDrawerSaveClickListener(this));
        cancelButton.setOnClickListener(new HideDrawerCloseClickListener(this));
        
        hiddenListView = (ListView)findViewById(R.id.menu_hide_list);
        
        hideAdapter = new HideDrawerAppAdapter(this);
        hiddenListView.setAdapter(hideAdapter);
        hiddenListView.setOnItemClickListener(new HideDrawerItemClickListener(this));
        // Assigned before the load thread starts, so the handler is already set when that thread
        // begins.
        handler = new HideDrawerHandler(this);
        
        new Thread(new HideDrawerLoadTask(this)).start();
        
    }
    
	@Override
    protected void onPause() 
    {

        super.onPause();
		// UMENG
        MobclickAgent.onPause(this);
    }
    protected void onResume() 
    {
		super.onResume();
		MobclickAgent.onResume(this);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
 		
 		// Returning false without calling super means this activity does not handle the back
 		// press, so the default finish does not run; every other key goes to the default handling.
 		if(keyCode == KeyEvent.KEYCODE_BACK && !backAllowed)
 			return false;
 		return super.onKeyDown(keyCode, event);
 	}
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
