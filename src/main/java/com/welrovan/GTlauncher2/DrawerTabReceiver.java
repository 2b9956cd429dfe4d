/*
 * Applies drawer edits, sent as broadcasts, to the launcher's in-memory drawer state and, for some
 * actions, to the SQLite database. The intent action selects one branch: adding, renaming or
 * deleting a tab, reordering the tab list, adding, rewriting or deleting a drawer folder, or
 * hiding apps. Tabs are read as parallel lists indexed by tab position: AppUtils.tabList,
 * AppsCustomizeTabHost.tabSpecs and mAppsCustomizeContent.tabItems. A branch that removes or
 * rewrites a tab therefore touches each list at the same index. Afterwards the drawer items are
 * refreshed and the pages and tab host are invalidated.
 */
package com.welrovan.GTlauncher2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TabHost;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.HideAppItem;
import com.welrovan.GTlauncher2.entity.TabInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class DrawerTabReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private DrawerTabReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	// The second parameter only selects this constructor
	DrawerTabReceiver(Launcher launcher, byte unused) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("add_drawer_tab")) {
			String title = intent.getStringExtra("title");
			int tabId = intent.getIntExtra("id", 0);
			// Each element is cast to a HideAppItem that carries a package and class name. The
			// extra must be present, because size() is called on it without a check.
			ArrayList tabAppItems = intent.getParcelableArrayListExtra("pakteam");
			launcher.mAppsCustomizeTabHost.addDrawerTab(title, tabId);
			ArrayList tabApps = new ArrayList();
			// Each requested item matches the first drawer AppInfo with the same package and class
			// name. Folders and other entries that are not AppInfo are skipped. A requested app
			// with no match is left out without notice.
			for (int i = 0; i < tabAppItems.size(); i++)
				for (int j = 0; j < launcher.mAppsCustomizeContent.drawerItems.size(); j++)
					if (((launcher.mAppsCustomizeContent.drawerItems.get(j)) instanceof AppInfo)
							&& (((HideAppItem) tabAppItems.get(i)).getPackageName().equals(((AppInfo) launcher.mAppsCustomizeContent.drawerItems
									.get(j)).componentName.getPackageName()))
							&& (((HideAppItem) tabAppItems.get(i)).getClassName().equals(((AppInfo) launcher.mAppsCustomizeContent.drawerItems
									.get(j)).componentName.getClassName()))) {
						tabApps.add(((AppInfo) launcher.mAppsCustomizeContent.drawerItems.get(j)));
						break;
					}
			// The new list is appended at the end of tabItems. Other branches index tabItems by
			// tab position.
			launcher.mAppsCustomizeContent.tabItems.add(tabApps);
		} else if (intent.getAction().equals("update_drawer_tab")) {
			int selectedTab = intent.getIntExtra("select_id", 0);
			ArrayList tabAppItems = intent.getParcelableArrayListExtra("pakteam");
			// A value of -1 means no tab was chosen. Otherwise selectedTab indexes the tab widget,
			// AppUtils.tabList and tabItems, so it must be in range for all three.
			if (selectedTab == -1)
				return;
			((TextView) launcher.mAppsCustomizeTabHost.getTabWidget().getChildTabViewAt(selectedTab)).setText(((TabInfo) AppUtils.tabList.get(selectedTab)).getName());
			((ArrayList) launcher.mAppsCustomizeContent.tabItems.get(selectedTab)).clear();
			// Refills the cleared list using the same matching rule as add_drawer_tab. The tab's
			// apps therefore follow the order of the incoming list.
			for (int i = 0; i < tabAppItems.size(); i++)
				for (int j = 0; j < launcher.mAppsCustomizeContent.drawerItems.size(); j++)
					if (((launcher.mAppsCustomizeContent.drawerItems.get(j)) instanceof AppInfo)
							&& (((HideAppItem) tabAppItems.get(i)).getPackageName().equals(((AppInfo) launcher.mAppsCustomizeContent.drawerItems
									.get(j)).componentName.getPackageName()))
							&& (((HideAppItem) tabAppItems.get(i)).getClassName().equals(((AppInfo) launcher.mAppsCustomizeContent.drawerItems
									.get(j)).componentName.getClassName()))) {
						((ArrayList) launcher.mAppsCustomizeContent.tabItems.get(selectedTab)).add(((AppInfo) launcher.mAppsCustomizeContent.drawerItems.get(j)));
						break;
					}
		} else if (intent.getAction().equals("update_drawer_tablist")) {
			// Positions are rewritten to match list order. For example, a list reordered to [B, A]
			// gives B position 0 and A position 1, and these values are then stored in
			// tab_position.
			for (int i = 0; i < AppUtils.tabList.size(); i++)
				((TabInfo) AppUtils.tabList.get(i)).setPosition(i);
			launcher.mAppsCustomizeContent.setApps(Launcher.storeAppList);
			launcher.mAppsCustomizeTabHost.refreshTabs();
			// Clearing the TabHost and then re-adding every spec rebuilds it from tabSpecs.
			launcher.mAppsCustomizeTabHost.clearAllTabs();
			for (int i = 0; i < AppsCustomizeTabHost.tabSpecs.size(); i++)
				launcher.mAppsCustomizeTabHost.addTab((TabHost.TabSpec) AppsCustomizeTabHost.tabSpecs.get(i));
			SQLiteDatabase database = DatabaseManager.getDatabase(launcher);
			TabInfo tabInfo;
			// The UPDATE sits in the for header, so it runs after each body step. Every TabInfo's
			// position is therefore stored against its tabId before the database is closed.
			for (Iterator iterator = AppUtils.tabList.iterator(); iterator.hasNext(); database.execSQL("update tabname set tab_position = "
					+ tabInfo.getPosition() + " where tabId = " + tabInfo.getId()))
				tabInfo = (TabInfo) iterator.next();
			database.close();
			AppUtils.tabListUpdatePending = false;
		} else if (intent.getAction().equals("delete_drawer_tab")) {
			int position = intent.getIntExtra("delete_id", -1);
			// A value of -1 means no position was sent. A position equal to the list size is past
			// the end, so it is ignored too.
			if ((position == -1) || (AppUtils.tabList.size() == position))
				return;
			int tabId = ((TabInfo) AppUtils.tabList.get(position)).getId();
			// Each tab's apps live in their own table, named gt followed by the tab id. For
			// example, tab 5 uses gt5, which is dropped together with its tabname row.
			String tableName = "gt" + tabId;
			SQLiteDatabase database = DatabaseManager.getDatabase(launcher);
			database.execSQL("delete from tabname where tabId = " + tabId);
			database.execSQL("drop table " + tableName);
			database.close();
			// The TabHost is cleared, and the entry at this index is removed from each parallel
			// list. The host is then rebuilt from the remaining specs, so later tabs shift down by
			// one.
			launcher.mAppsCustomizeTabHost.clearAllTabs();
			((ArrayList) launcher.mAppsCustomizeContent.tabItems.get(position)).clear();
			launcher.mAppsCustomizeContent.tabItems.remove(position);
			AppUtils.tabList.remove(position);
			AppsCustomizeTabHost.tabSpecs.remove(position);
			for (int i = 0; i < AppsCustomizeTabHost.tabSpecs.size(); i++)
				launcher.mAppsCustomizeTabHost.addTab((TabHost.TabSpec) AppsCustomizeTabHost.tabSpecs.get(i));
		} else if (intent.getAction().equals("add_drawer_folder")) {
			String[] packageNames = intent.getStringArrayExtra("addedapps");
			String folderName = intent.getStringExtra("foldername");
			// If the addedapps extra is missing, no folder is created, but the refresh at the end
			// still runs.
			if (packageNames != null) {
				PackageManager packageManager = context.getPackageManager();
				FolderInfo folderInfo = new FolderInfo();
				folderInfo.title = folderName;
				// The folder is stored before its shortcuts, which are saved with folderInfo.id as
				// their container.
				LauncherModel.addItemToDatabase(launcher, folderInfo, -102L, -1, -1, -1, false);
				for (String packageName : packageNames) {
					// A package is skipped without notice if it has no launch intent or no
					// ShortcutInfo can be built for it.
					Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
					if (launchIntent != null) {
						ShortcutInfo shortcutInfo = LauncherModel.getShortcutInfo(packageManager, launchIntent, context);
						if (shortcutInfo != null) {
							shortcutInfo.intent = launchIntent;
							LauncherModel.addItemToDatabase(context, shortcutInfo, folderInfo.id, -1, -1, -1, false);
							folderInfo.add(shortcutInfo);
						}
					}
				}
				Intent refreshIntent = new Intent("drawerFolderListView");
				launcher.sendBroadcast(refreshIntent);
				Launcher.sFolders.put(folderInfo.id, folderInfo);
				Launcher.drawerFolderList.add(folderInfo);
				// Insert after the existing folders, or at the start if there are only folders
				int index = 0;
				// Example: drawer items [F1, F2, appA] give index 2. Items [F1, F2] run off the
				// end, so index resets to 0 and the new folder goes first.
				while (true) {
					if (index < launcher.mAppsCustomizeContent.drawerItems.size()) {
						if (!(launcher.mAppsCustomizeContent.drawerItems.get(index) instanceof FolderInfo))
							break;
						index++;
						continue;
					}
					index = 0;
					break;
				}
				launcher.mAppsCustomizeContent.drawerItems.add(index, folderInfo);
			}
		} else if (intent.getAction().equals("update_drawer_folder")) {
			String[] packageNames = intent.getStringArrayExtra("addedapps");
			String folderName = intent.getStringExtra("foldername");
			int index = intent.getIntExtra("itemPosition", -1);
			// itemPosition indexes Launcher.drawerFolderList, not the drawer items. If it is -1,
			// or the app list is missing, the folder is left unchanged, but the refresh broadcast
			// below still goes out.
			if ((packageNames != null) && (index != -1)) {
				PackageManager packageManager = launcher.getPackageManager();
				FolderInfo folderInfo = (FolderInfo) Launcher.drawerFolderList.get(index);
				folderInfo.title = folderName;
				LauncherModel.updateItemInDatabase(context, folderInfo);
				// Every old shortcut is removed from the folder and the database before the new
				// ones are added. The contents are replaced, not merged.
				while (folderInfo.contents.size() > 0) {
					ShortcutInfo shortcutInfo = (ShortcutInfo) folderInfo.contents.get(0);
					folderInfo.remove(shortcutInfo);
					LauncherModel.deleteItemFromDatabase(context, shortcutInfo);
				}
				for (String packageName : packageNames) {
					Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
					if (launchIntent != null) {
						ShortcutInfo shortcutInfo = LauncherModel.getShortcutInfo(packageManager, launchIntent, launcher);
						if (shortcutInfo != null) {
							shortcutInfo.intent = launchIntent;
							LauncherModel.addItemToDatabase(context, shortcutInfo, folderInfo.id, -1, -1, -1, false);
							folderInfo.add(shortcutInfo);
						}
					}
				}
			}
			Intent refreshIntent = new Intent("drawerFolderListView");
			launcher.sendBroadcast(refreshIntent);
		} else if (intent.getAction().equals("delete_drawer_folder")) {
			int index = intent.getIntExtra("itemPosition", -1);
			// The folder's contents are deleted from the database. Then the folder object is
			// removed from the drawer items and the folder list, and its id is removed from
			// sFolders.
			if (index != -1) {
				FolderInfo folderInfo = (FolderInfo) Launcher.drawerFolderList.get(index);
				LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
				launcher.mAppsCustomizeContent.drawerItems.remove(folderInfo);
				Launcher.drawerFolderList.remove(folderInfo);
				Launcher.sFolders.remove(folderInfo.id);
				Intent refreshIntent = new Intent("drawerFolderListView");
				launcher.sendBroadcast(refreshIntent);
			}
		} else if (intent.getAction().equals("hide_drawer_app")) {
			// The hidden set is replaced wholesale by the incoming list. The apps are then
			// reloaded from Launcher.storeAppList so the filter takes effect, and the drawer
			// returns to page 0.
			launcher.mAppsCustomizeContent.hiddenApps.clear();
			ArrayList hiddenApps = intent.getParcelableArrayListExtra("hideapps");
			launcher.mAppsCustomizeContent.hiddenApps.addAll(hiddenApps);
			launcher.mAppsCustomizeContent.setApps(Launcher.storeAppList);
			launcher.mAppsCustomizeTabHost.refreshTabs();
			launcher.mAppsCustomizeContent.snapToPage(0);
		} else if (intent.getAction().equals("hide_appflood_icon")) {
			// Stores the appFloodPackage and appFloodClass pair in the hideapp table. The pair is
			// also added to the in-memory hidden set, so the current drawer hides it right away.
			SQLiteDatabase database = DatabaseManager.getDatabase(launcher);
			ContentValues values = new ContentValues();
			values.put("appPackage", AppUtils.appFloodPackage);
			values.put("appClass", AppUtils.appFloodClass);
			database.insert("hideapp", null, values);
			database.close();
			HideAppItem hideAppItem = new HideAppItem(AppUtils.appFloodPackage, AppUtils.appFloodClass);
			launcher.mAppsCustomizeContent.hiddenApps.add(hideAppItem);
			launcher.mAppsCustomizeContent.setApps(Launcher.storeAppList);
			launcher.mAppsCustomizeTabHost.refreshTabs();
			launcher.mAppsCustomizeContent.snapToPage(0);
		}
		// Runs for every action, including unmatched ones. Only the early returns, for selectedTab
		// -1 or an unusable delete position, skip it.
		launcher.mAppsCustomizeContent.refreshItems();
		launcher.mAppsCustomizeContent.invalidatePageData();
		launcher.mAppsCustomizeTabHost.invalidate();
	}
}
