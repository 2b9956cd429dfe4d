/*
 * Manages drawer folders by sending broadcasts rather than editing Launcher.drawerFolderList
 * itself. refresh rebuilds the list rows from that static list, so a row's position is the
 * folder's index there. That index travels as "itemPosition" in the update and delete broadcasts.
 * The receiver registered in onCreate and removed in onDestroy calls refresh when the drawer
 * reports a change.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.GTlauncher2.AppInfo;
import com.welrovan.GTlauncher2.FolderInfo;
import com.welrovan.GTlauncher2.Launcher;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.ShortcutInfo;

import java.util.ArrayList;

/**
 * Lists the drawer's folders in the order of Launcher.drawerFolderList. The menu adds a folder, a tap
 * edits a folder's name and apps, a long press deletes it after asking. Each change goes to the
 * drawer as a broadcast; the drawer answers with "drawerFolderListView" and the list is read again.
 */
public class FolderSettingPager extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Holds the titles in the same order as Launcher.drawerFolderList; the adapter reads this
	 * list.
	 */
	ArrayList folderNames = new ArrayList();
	/**
	 * Null until onCreateView.
	 */
	ArrayAdapter adapter;

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		IntentFilter filter = new IntentFilter("drawerFolderListView");
		// From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
		// from reaching this receiver.
		if (Build.VERSION.SDK_INT >= 33)
			getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so refresh is no longer called once the
		// fragment is gone.
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, folderNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		refresh();
		return listView;
	}

	/**
	 * Clears and rebuilds the titles. The receiver can call this before any view exists, which is
	 * why the adapter is checked for null.
	 */
	void refresh() {
		folderNames.clear();
		for (int i = 0; i < Launcher.drawerFolderList.size(); i++)
			folderNames.add(String.valueOf(((FolderInfo) Launcher.drawerFolderList.get(i)).title));
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(R.string.drawer_folder_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu holds only the add item, so any selection opens the dialog for a new folder,
		// marked by -1.
		showEditDialog(-1);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		showEditDialog(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
		// Nothing changes until OK. The delete broadcast names the folder by its row position,
		// which equals its index in drawerFolderList.
		new AlertDialog.Builder(getActivity()).setMessage(R.string.drawer_folder_delete)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent("delete_drawer_folder");
						intent.putExtra("itemPosition", position);
						getActivity().sendBroadcast(intent);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 * Name and apps of the folder at position, or of a new folder when position is -1. The drawer
	 * puts a package's launch activity in the folder, so the rows are the apps of
	 * Launcher.storeAppList that are their package's launch activity, one per package; a folder's
	 * apps are matched by package.
	 */
	void showEditDialog(final int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(R.string.drawer_folder_name);
		dialog.setContentView(R.layout.tab_apps_edit);
		final EditText nameEdit = (EditText) dialog.findViewById(R.id.edittext);
		nameEdit.setHint(R.string.drawer_folder_name);
		final ListView appList = (ListView) dialog.findViewById(R.id.list);
		appList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		final ArrayList apps = new ArrayList();
		ArrayList titles = new ArrayList();
		// apps and titles grow together, so row i is apps entry i. A package with launcher
		// activities A and B, whose launch intent resolves to A, lists only A. Apps without a
		// launch intent are left out.
		for (int i = 0; i < Launcher.storeAppList.size(); i++) {
			AppInfo app = (AppInfo) Launcher.storeAppList.get(i);
			Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(app.componentName.getPackageName());
			if (launch != null && app.componentName.equals(launch.getComponent())) {
				apps.add(app);
				titles.add(String.valueOf(app.title));
			}
		}
		appList.setAdapter(new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_multiple_choice, titles));

		// A folder item checks the row of the same package, whichever activity the item points at.
		// Items without an intent or a component check nothing.
		if (position != -1) {
			FolderInfo folder = (FolderInfo) Launcher.drawerFolderList.get(position);
			nameEdit.setText(folder.title);
			for (int i = 0; i < apps.size(); i++) {
				String packageName = ((AppInfo) apps.get(i)).componentName.getPackageName();
				for (int j = 0; j < folder.contents.size(); j++) {
					Intent itemIntent = ((ShortcutInfo) folder.contents.get(j)).intent;
					if (itemIntent != null && itemIntent.getComponent() != null
							&& packageName.equals(itemIntent.getComponent().getPackageName())) {
						appList.setItemChecked(i, true);
						break;
					}
				}
			}
		}

		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contains test keeps each package at most once in the array that is sent.
				ArrayList packages = new ArrayList();
				SparseBooleanArray checked = appList.getCheckedItemPositions();
				for (int i = 0; i < apps.size(); i++) {
					String packageName = ((AppInfo) apps.get(i)).componentName.getPackageName();
					if (checked.get(i) && !packages.contains(packageName))
						packages.add(packageName);
				}
				// A new folder sends "add_drawer_folder" with itemPosition -1; an existing folder
				// sends "update_drawer_folder" with its index. The list changes only when the
				// drawer answers.
				Intent intent = new Intent(position == -1 ? "add_drawer_folder" : "update_drawer_folder");
				intent.putExtra("addedapps", (String[]) packages.toArray(new String[packages.size()]));
				intent.putExtra("foldername", nameEdit.getText().toString());
				intent.putExtra("itemPosition", position);
				getActivity().sendBroadcast(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
