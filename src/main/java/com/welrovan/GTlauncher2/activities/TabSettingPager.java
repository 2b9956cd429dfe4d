package com.welrovan.GTlauncher2.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.entity.TabInfo;
import com.welrovan.GTlauncher2.otherview.DragSortController;
import com.welrovan.GTlauncher2.otherview.DragSortListView;

import java.util.ArrayList;

/**
 * Lists the tabs from AppUtils.tabList in a drag-sortable list. The menu opens SelectAppsForTab to
 * change them.
 */
public class TabSettingPager extends Fragment {
	ArrayList tabItems;
	TabListAdapter adapter;

	DragSortListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The list object is separate from AppUtils.tabList, but it holds the same TabInfo elements.
		tabItems = new ArrayList();

		for (int i = 0; i < AppUtils.tabList.size(); i++)
			tabItems.add((TabInfo) AppUtils.tabList.get(i));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_setting_pager, null);

		listView = (DragSortListView) view.findViewById(R.id.list);
		adapter = new TabListAdapter(this, getActivity(), tabItems);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new TabItemClickListener(this));

		listView.setDropListener(dropListener);
		
		DragSortController controller = new DragSortController(listView);
		controller.setDragInitMode(2);
		controller.setSortEnabled(true);
		listView.setFloatViewManager(controller);
		listView.setOnTouchListener(controller);

		return view;

	}

	/**
	 * Field initialisers run at construction, so the drop listener exists before onCreateView
	 * attaches it.
	 */
	private DragSortListView.DropListener dropListener = new TabDragListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds from AppUtils.tabList whatever the request or result code, including a cancel.
		// Clearing and refilling keeps the same list instance the adapter holds, so
		// notifyDataSetChanged is enough.
		tabItems.clear();
		for (int i = 0; i < AppUtils.tabList.size(); i++)
			tabItems.add((TabInfo) AppUtils.tabList.get(i));
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.tab_pager, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens app selection. Request code 1 is not checked in onActivityResult.
		Intent intent = new Intent(getActivity(), SelectAppsForTab.class);
		startActivityForResult(intent, 1);
		return true;
	}

}
