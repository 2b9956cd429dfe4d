/*
 * Shows a fixed list of eleven rows, each a title from getString and an image value, and acts as a
 * picker: choosing the first row hands the caller an Intent naming the app drawer activity of this
 * package as the result, then closes the screen. createItems builds the row maps, SimpleAdapter
 * binds them to the row layout, and onListItemClick turns the tapped position into a result.
 */
package com.welrovan.GTlauncher2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTBehaviorActivity extends ListActivity {

    private List items;


    private PackageManager packageManager;
    private final String installAction = "com.android.launcher.INSTALL_SHORTCUT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = createItems();




        // Keys and view ids pair up by position: "title" fills R.id.text and "img" fills R.id.img,
        // and SimpleAdapter sets an Integer value on an ImageView as an image resource.
        SimpleAdapter adapter = new SimpleAdapter(this,
                createItems(),
                R.layout.gt_appwidget_campo,
                new String[]{"title", "img"},
                new int[]{R.id.text, R.id.img});
        setListAdapter(adapter);

    }

    /**
     * Builds a new list on every call; the order of the adds fixes each row's position, which
     * onListItemClick relies on, so inserting a row shifts every case below it.
     */
    private List createItems() {
        List items = new ArrayList();
        Map<String, Object> item;


        item = new HashMap<String, Object>();
        item.put("title", getString(2131099802));
        item.put("img", 2130837729);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099803));
        item.put("img", 2130837764);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099804));
        item.put("img", 2130837777);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099805));
        item.put("img", 2130837762);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099806));
        item.put("img", 2130837765);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099807));
        item.put("img", 2130837761);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099808));
        item.put("img", 2130837766);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099809));
        item.put("img", 2130837776);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099810));
        item.put("img", 2130837775);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099811));
        item.put("img", 2130837778);
        items.add(item);

        item = new HashMap<String, Object>();
        item.put("title", getString(2131099812));
        item.put("img", 2130837681);
        items.add(item);
        
        return items;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	   // Only position 0 has a case; any other row sets no result and the activity stays open.
    	   switch (position) {
    	   case 0:
    		   // The result is set before finish so the caller receives it when this activity
    		   // closes.
    		   setResult(RESULT_OK, new Intent().setClassName(getPackageName(), "com.welrovan.GTlauncher2.activities.AppDrawerActivity"));
	            finish();

            break;
    	   }
    }


}
