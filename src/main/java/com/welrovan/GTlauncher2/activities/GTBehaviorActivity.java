/*
 * Shows a fixed list of launcher behaviours, each a title and an icon, and hands the chosen one
 * back to the activity that started it. onCreate builds thirteen row maps. Their order is the
 * contract for onListItemClick: row N is handled by switch case N. Every case except 5 puts a
 * component from the com.welrovan.GTlauncher2 package into the shared resultIntent, returns it
 * with RESULT_OK and finishes. Case 5 instead broadcasts that intent and finishes without setting
 * a result. The other methods only report lifecycle events to the MobclickAgent and EasyTracker
 * analytics libraries.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTBehaviorActivity extends ListActivity
{
   
        /**
         * One intent shared by every branch of onListItemClick; the component or action set there
         * is what the caller or the broadcast receivers get.
         */
        Intent resultIntent = new Intent();
        /**
         * Holds the same list that is handed to the adapter and is assigned at the end of
         * onCreate; while the rows are built, the local variable of the same name shadows it.
         */
        private List  items ;
        /**
         * Builds the rows top to bottom. Each map's place in the list is the position that
         * onListItemClick switches on, so inserting a row here shifts every later case by one.
         */
        public void onCreate(Bundle savedInstanceState) 
        {
        	
            super.onCreate(savedInstanceState);
            List<Map<String, Object>>  items = new ArrayList<Map<String, Object>>();  
            Map<String, Object> map = new HashMap<String, Object>();  
            // The title is resolved to a string now, while "img" stays a drawable resource id,
            // which SimpleAdapter loads into the image view when it binds the row.
            map.put("title",getString(R.string.allappicon_label));  
            map.put("img", R.drawable.allappicon);  
            items.add(map);  
            



            Map<String, Object> map1 = new HashMap<String, Object>();  
            map1.put("title", getString(R.string.pageedit_label));  
            map1.put("img", R.drawable.pageedit_launcher);  
            items.add(map1);  
            
            Map<String, Object> map2 = new HashMap<String, Object>();  
            map2.put("title",  getString(R.string.open_or_close_notify_label));  
            map2.put("img", R.drawable.open_or_close_notify);  
            items.add(map2);  

            Map<String, Object> map3 = new HashMap<String, Object>();  
            map3.put("title", getString(R.string.open_notify_label));  
            map3.put("img", R.drawable.notify);  
            items.add(map3);  

            Map<String, Object> map4 = new HashMap<String, Object>();  
            map4.put("title",getString(R.string.defaultscreen_label));  
            map4.put("img", R.drawable.defaultscreeen);  
            items.add(map4);  
            
            Map<String, Object> map5 = new HashMap<String, Object>();  
            map5.put("title", getString(R.string.func_label));  
            map5.put("img", R.drawable.func);  
            items.add(map5);  
            
            Map<String, Object> map6 = new HashMap<String, Object>();  
            map6.put("title", getString(R.string.changetray_label));  
            map6.put("img", R.drawable.changetry);  
            items.add(map6);  
            
            Map<String, Object> map7 = new HashMap<String, Object>();  
            map7.put("title", getString(R.string.search_label));  
            map7.put("img", R.drawable.search);  
            items.add(map7);  
            
            Map<String, Object> map8 = new HashMap<String, Object>();  
            map8.put("title",getString(R.string.voicesearch_label));  
            map8.put("img", R.drawable.voicesearch);  
            items.add(map8);  
            
            Map<String, Object> map9 = new HashMap<String, Object>();  
            map9.put("title",  getString(R.string.launchersetting_label));  
            map9.put("img", R.drawable.settings);  
            items.add(map9);  
            
            Map<String, Object> map10 = new HashMap<String, Object>();  
            map10.put("title",getString(R.string.themechange_label));  
            map10.put("img", R.drawable.themechange);  
            items.add(map10);
            
            Map<String, Object> map11 = new HashMap<String, Object>();  
            map11.put("title",getString(R.string.quicksetting));  
            map11.put("img", R.drawable.quicksetting);  
            items.add(map11);
            
            Map<String, Object> map12 = new HashMap<String, Object>();  
            map12.put("title", getString(R.string.gesture_label));  
            map12.put("img", R.drawable.app_gesture);  
            items.add(map12);
           
            // Assigned only after all thirteen rows are added, so the field never holds a partly
            // built list.
            this.items = items;
            // The from and to arrays pair up by index: "title" fills R.id.ItemTitle and "img"
            // fills R.id.ItemImage inside each R.layout.img_text row.
            SimpleAdapter simpleAdapter = new SimpleAdapter(this,  
                    items, R.layout.img_text, new String[] { "title", "img" },  
                    new int[] { R.id.ItemTitle, R.id.ItemImage });  
            this.setListAdapter(simpleAdapter);
           
        }
        
		/**
		 * Pause and resume are forwarded to MobclickAgent so that its session timing brackets the
		 * time this screen is in front.
		 */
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
			
		/**
		 * Maps the tapped row position to its target; positions outside 0 to 12 match no case and
		 * leave the activity open. For example, tapping row 9 (launchersetting_label) sets
		 * preferences.SettingsActivity as the component, returns RESULT_OK and closes the
		 * activity.
		 */
		@Override
	       protected void onListItemClick(ListView l, View v, int position, long id) 
	       {
	           switch (position) 
	           {
	                case 0:  
	                {
	                	// Package and class are literal strings, so renaming or moving a target
	                	// activity means editing its case here as well.
	                	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
	     					           "com.welrovan.GTlauncher2.activities.AppDrawerActivity");
	                	resultIntent.setComponent(cn1);
	                	if (resultIntent != null) 
	                	{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                // Finishing is what delivers the result set just above to the caller's
		                // onActivityResult.
		                finish();
		                break;  
	                }
	                case 1:  
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.ShowPreviewActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	                case 2:  
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.OpenOrCloseNotifyActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	                case 3:  
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.OpenNotifyActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	                case 4:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.DefaultScreenActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				// Row 5 returns no result. It sends resultIntent as a broadcast with a custom
	   				// action and a fixed "startActiviy" text extra, then finishes, so the caller
	   				// sees the default RESULT_CANCELED.
	   				case 5:
	   				{
						resultIntent.setAction("com.devteam.broadcast.action.MY_ACTION");  
	            		resultIntent.putExtra("startActiviy", "同志们辛苦啦！为人民服务"); 
				        sendBroadcast(resultIntent);
				        finish();
	   				}
	   				// This break sits outside the braces but still ends case 5, so control never
	   				// falls into case 6.
	   				break;
	   				
	   				
	   				case 6:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.ChangeTrayActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				case 7:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.SearchActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				case 8:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.VoiceSearchActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				case 9:
	   				{
	   	            	// This target lives in the preferences package and case 11's target lives
	   	            	// in the quicksetting package; both are still named by their full class
	   	            	// names.
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.preferences.SettingsActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				case 10:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.ThemeListActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	   				case 11:
				    {
				    	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.quicksetting.QuickSettingActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
				    }
	   				case 12:
	   				{
	   	            	ComponentName cn1 =new ComponentName("com.welrovan.GTlauncher2",  
						           "com.welrovan.GTlauncher2.activities.GestureActivity");
	            		resultIntent.setComponent(cn1);
	            		if (resultIntent != null) 
	            		{
		                	setResult(RESULT_OK, resultIntent); 
						}
		                finish();
		                break;
	   				}
	           }  
	          
	       }
	   	 /**
	   	  * EasyTracker is told when the activity becomes visible; the matching activityStop call
	   	  * in onStop marks when it is hidden.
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
