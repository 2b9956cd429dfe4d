/*
 * Lets the user pick what a gesture should trigger, using three swipeable pages: built-in launcher
 * actions, installed launcher apps, and apps that offer shortcuts. onCreate builds the action
 * rows, places the tab arrow, wires three tabs to a ViewPager, starts a background task and fills
 * the first and third pages. The app page is filled later by setUpAppList, once launchableApps is
 * set. onItemClick writes the choice into a "test" result, then finishes, opens PageSelectActivity
 * (request 9) or opens a shortcut creator (request 2). onActivityResult replaces that result for a
 * successful request 2 or 9 and finishes in every case.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.AppListAdapter;
import com.welrovan.GTlauncher2.adapter.GridViewHolder;
import com.welrovan.GTlauncher2.adapter.LabelledIconAdapter;
import com.welrovan.GTlauncher2.adapter.ResolveInfoAdapter;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.LabelledIcon;
import com.welrovan.GTlauncher2.entity.AppEntry;
import com.welrovan.GTlauncher2.entity.KeyValuePair;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GestureSelectActivity extends Activity implements AdapterView.OnItemClickListener
{

    private LabelledIconAdapter itemAdapter;
    private ListView itemListView;
    private ListView shortcutListView;
    /**
     * Activities that answer ACTION_CREATE_SHORTCUT, in the order queryIntentActivities returned
     * them; they are shown on page 2.
     */
    private List shortcutInfos;
    private ResolveInfoAdapter shortcutAdapter;
    /**
     * The three page views in pager order: 0 holds R.id.list with the built-in actions, 1 holds
     * the app list and 2 holds the shortcut list. onCreate and setUpAppList read them by these
     * fixed indices.
     */
    List pages;
    ViewPager pager;
    ArrayList<AppEntry> launchableApps;
    AppListAdapter appAdapter;
    ImageView arrowImage;
    int pageOffset = 0;
    //用户当前选中的tab索引
    int selectedIndex = 0;
    int arrowWidth;
    ListView appListView;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    Handler handler;
    private List<LabelledIcon> gestureItems = new ArrayList<LabelledIcon>();
    
    public void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.gesture_selete); 
      LayoutInflater mInflater = (LayoutInflater)  getLayoutInflater();  
     View mCustomView = mInflater.inflate(R.layout.common_activity_title, null);  
  ///////////////////////////////设置标题
    ActionBar actionBar = getActionBar();  

             
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);  
   actionBar.setCustomView(mCustomView);  
  
   TextView titletext=(TextView) mCustomView.findViewById(R.id.title_text);              
             
              titletext.setText(R.string.launchersetting_label);
   ImageView titleImage=(ImageView) mCustomView.findViewById(R.id.title_image);              
             
              titleImage.setImageResource(R.drawable.setting_gesture);
    // labels and icons are parallel arrays read with the same index, so an entry added to one must
    // be added at the same place in the other; each now has twelve entries.
    int[] labels = {2131099934,R.string.allappicon_label,R.string.pageedit_label,R.string.open_or_close_notify_label,R.string.open_notify_label,R.string.defaultscreen_label,
    		R.string.func_label,R.string.changetray_label,R.string.search_label,R.string.voicesearch_label,R.string.launchersetting_label,
    		R.string.quicksetting};
    int[] icons = {2131361806,R.drawable.allappicon,R.drawable.pageedit_launcher,R.drawable.open_or_close_notify,R.drawable.notify,R.drawable.defaultscreeen,
    		R.drawable.func,R.drawable.changetry,R.drawable.search,R.drawable.voicesearch,R.drawable.settings,
    		R.drawable.quicksetting};
    for (int i = 0;i < labels.length; ++i)
    {
    	// Each pass turns one label id and one icon id into a LabelledIcon, so array order becomes
    	// row order on page 0.
    	LabelledIcon item = new LabelledIcon();
    	item.setLabel(getString(labels[i]));
    	item.setIcon(getResources().getDrawable(icons[i]));
    	gestureItems.add(item);
    }
    
       arrowImage = (ImageView)findViewById(R.id.cursor);
       // The arrow's width is read from the d_down bitmap itself rather than from the ImageView,
       // so it is known before layout.
       arrowWidth = BitmapFactory.decodeResource(getResources(), R.drawable.d_down).getWidth();
       
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
       int screenWidth = dm.widthPixels;
       // Centres the arrow within the first third of the screen. For a 1080 pixel wide display and
       // a 60 pixel arrow, (360 - 60) / 2 puts it 150 pixels from the left.
       pageOffset = (screenWidth / 3 - arrowWidth) / 2;
       
       Matrix matrix = new Matrix();
       matrix.postTranslate(pageOffset, 0);
       arrowImage.setImageMatrix(matrix);
       
       tabFirst = (TextView)findViewById(R.id.tabFirst);
       tabSecond = (TextView)findViewById(R.id.tabSecond);
   tabThird = (TextView)findViewById(R.id.tabThird);
       // Each tab listener carries its page index 0, 1 or 2, which matches the order in which the
       // pages are added below.
       tabFirst.setOnClickListener(new TabClickListener(this, 0));
       tabSecond.setOnClickListener(new TabClickListener(this, 1));
      tabThird.setOnClickListener(new TabClickListener(this, 2));
       pager = (ViewPager)findViewById(R.id.pager);
       pages = new ArrayList<View>();
       LayoutInflater inflater = getLayoutInflater();
       pages.add(inflater.inflate(R.layout.sys_item, null));
       pages.add(inflater.inflate(R.layout.activity_page, null));
       pages.add(inflater.inflate(R.layout.shortcut_item, null));
       
       pager.setAdapter(new PagesAdapter(this, pages));
       pager.setCurrentItem(0);
       pager.setOnPageChangeListener(new PageChangeListener(this));
       
       // The handler is created before the loading thread is started, so it is already set when
       // that thread runs.
       handler = new ResultHandler(this);
       new Thread(new LoadAppsTask(this)).start();
       
       // Unlike the app list, this query runs on the main thread, so page 2 is filled during
       // onCreate.
       shortcutInfos = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
       shortcutListView = (ListView)((View)pages.get(2)).findViewById(R.id.shortcut_list);
       shortcutAdapter = new ResolveInfoAdapter(this, shortcutInfos);
       shortcutListView.setAdapter(shortcutAdapter);
       shortcutListView.setOnItemClickListener(this);
       
      
       // Page 0 and page 2 both send their clicks to this activity's onItemClick, which tells them
       // apart by the parent's id.
       itemListView = (ListView) ((View)pages.get(0)).findViewById(R.id.list);
      itemAdapter = new LabelledIconAdapter(this,gestureItems);
     itemListView.setAdapter(itemAdapter);
       itemListView.setOnItemClickListener(this);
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

    // Fills the second page with the loaded launcher apps, if any
    static void setUpAppList(GestureSelectActivity activity)
    {
        // While launchableApps is null the call changes nothing and page 1 stays empty; each call
        // made with a list builds a fresh AppListAdapter.
        if (activity.launchableApps != null)
        {
            activity.appListView = (ListView)((View)activity.pages.get(1)).findViewById(R.id.selectable_app_list);
            activity.appAdapter = new AppListAdapter(activity, activity.launchableApps);
            activity.appListView.setAdapter(activity.appAdapter);
            activity.appListView.setOnItemClickListener(activity);
        }
    }
	
    /**
     * Lists every activity in the MAIN and LAUNCHER categories as AppEntry objects carrying label,
     * package, ResolveInfo and package info, sorted by displayed label before the loop runs. If
     * getPackageInfo throws NameNotFoundException, the entry is still added, just without package
     * info.
     */
    final ArrayList getLaunchableApps() {
        ArrayList apps = new ArrayList();
        PackageManager pm = getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List availableActivities = pm.queryIntentActivities(intent, 0);
        Collections.sort(availableActivities, new ResolveInfo.DisplayNameComparator(pm));
        for (int i = 0; i < availableActivities.size(); ++i) {
            ResolveInfo ri = (ResolveInfo) availableActivities.get(i);
            AppEntry app = new AppEntry();
            app.setLabel(ri.loadLabel(pm).toString());
            app.setPackageName(ri.activityInfo.packageName);
            app.setResolveInfo(ri);
            try {
                app.setPackageInfo(pm.getPackageInfo(ri.activityInfo.packageName, PackageManager.GET_ACTIVITIES));
            } catch (PackageManager.NameNotFoundException e) {
               
                e.printStackTrace();
            }
            apps.add(app);
        }
        
        return apps;
    }
    private GridViewHolder clickedHolder;
    //responsible to controll the action after user clicked the item
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Each clicked row must carry a GridViewHolder tag; the tag on its label says what the row
		// stands for.
		clickedHolder = (GridViewHolder) view.getTag();
	    Object obj = clickedHolder.label.getTag();
	    
	    //保存用户选择的最新结果信息，其中第一项为应用名
	    ArrayList dataList = new ArrayList();
	    String packageName,className;
	    
	    // The label's tag decides the result. A KeyValuePair or an AppEntry gives name, package
	    // and class; a String gives that string alone; any other tag gives an empty list. In the
	    // last two cases package and class are blank strings.
	    if (obj instanceof KeyValuePair)
	    {
	    	String appName = clickedHolder.label.getText().toString();
		    // For a KeyValuePair, the key is the package and the value is the class name.
		    KeyValuePair item = (KeyValuePair)obj;
		    packageName = item.getKey();
		    className = item.getValue();
		    
		    dataList.add(appName);
		    dataList.add(packageName);
		    dataList.add(className);
	    }
	    else
	    {
	    	if (obj instanceof AppEntry)
	    	{
	    		AppEntry appInfo = (AppEntry)obj;
		    	String appName = appInfo.getLabel();
		    	packageName = appInfo.getPackageName();
		    	// This is the launcher activity's class.
		    	className = appInfo.getInfo().activityInfo.name;
		    	
		    	dataList.add(appName);
		    	dataList.add(packageName);
		    	dataList.add(className);
		    	
	    	}
	    	else
	    	{
	    		packageName = "";
	    		className = "";
	    		if (obj instanceof String)
	    			dataList.add((String)obj);
	    		
	    	}
	    	
	    }
	    
	    //将信息传递给上一个界面
	    
	    Intent resultIntent = new Intent();
	    // The result is set before any follow-up screen opens. If that screen is cancelled, this
	    // list is still what the caller receives when onActivityResult finishes.
	    resultIntent.putExtra("test", dataList);
	    setResult(RESULT_OK, resultIntent);
	    
	    //此处处理page
	    if (position == 6 && parent.getId() == R.id.list)
	    {
	    	// The intent is built from the context held by AppContextHolder; request code 9 routes
	    	// the answer to the changeData branch of onActivityResult.
	    	startActivityForResult(new Intent(AppContextHolder.context, PageSelectActivity.class), 9);
	    	
	    }
	    else if (parent.getId() == R.id.shortcut_list)
	    {
	    	// Opens the chosen app's shortcut-creation activity directly by its component; request
	    	// code 2 sends the reply to the shortcut branch below.
	    	Intent intent = new Intent();
        	intent.setComponent(new ComponentName(packageName, className));
        	intent.setAction("android.intent.action.CREATE_SHORTCUT");
        	startActivityForResult(intent, 2);
	    }
	    else
	    	finish();
	}
	
	/**
	 * Behaves exactly like the inherited method; the request codes used with it here are 2 and 9.
	 */
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK skips both branches, yet the activity still
        // finishes and keeps the result set in onItemClick.
        if(resultCode == RESULT_OK)
        {

            switch (requestCode)
            {
               
                case 2:
                    Intent resultIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                    // A launcher behaviour (GTBehaviorActivity) answers with its component only: that
                    // component is the shortcut, named by its activity's label.
                    if (resultIntent == null && data.getComponent() != null) {
                        resultIntent = new Intent().setComponent(data.getComponent());
                        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, getPackageManager().resolveActivity(resultIntent, 0).loadLabel(getPackageManager()).toString());
                    }
                    data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                    if (resultIntent != null) 
                    {
                    	// The whole reply from the shortcut creator is serialised with toUri(0)
                    	// and stored under "shortcut" on the shortcut's own intent, which then
                    	// becomes this activity's result.
                    	resultIntent.putExtra("shortcut",  data.toUri(0));
                    	setResult(RESULT_OK, resultIntent); 
					}                       
                    break;
                case 9:
                	// Only the "changeData" string from PageSelectActivity is passed on to the
                	// caller, replacing the earlier "test" result.
                	String changeData = data.getExtras().getString("changeData");
                	Intent resultBackData = new Intent();
                	resultBackData.putExtra("changeData", changeData);
                	setResult(RESULT_OK, resultBackData);
                default: 
                    break;
            }
        }
		finish();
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
