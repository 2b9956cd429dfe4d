/*
 * Opens the folder editor for an existing folder, pre-filled with the apps and shortcuts that
 * folder already holds. onClick walks the folder's contents and sorts each ShortcutInfo into one
 * of three groups: outside apps by package and class name, the launcher's own internal components
 * by package and class name, and intent-free entries by database id. The lists are copied into
 * arrays and sent to AddFolderActivity as extras, along with the folder's id and title. The reply
 * comes back to the launcher under request code 121, and the item menu is dismissed last.
 */
package com.welrovan.GTlauncher2;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welrovan.GTlauncher2.activities.AddFolderActivity;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.menu.ItemMenu;

import java.util.ArrayList;

final class AddFolderClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ItemInfo iteminfo;
    private final ItemMenu itemmenu;

    AddFolderClickListener(Launcher launcher, ItemInfo itemInfo, ItemMenu itemMenu) {
        this.launcher = launcher;
        this.iteminfo = itemInfo;
        this.itemmenu = itemMenu;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The cast assumes the menu was opened on a folder; any other ItemInfo throws
        // ClassCastException here.
        FolderInfo folderinfo = (FolderInfo) iteminfo;
        ArrayList appPKnames = new ArrayList();
        ArrayList appCNnames = new ArrayList();
        ArrayList appGTPKnames = new ArrayList();
        ArrayList appGTCNnames = new ArrayList();
        ArrayList appShcutids = new ArrayList();

        int i = 0;
        // The scan stops at the first entry whose intent is null, so entries after that one are
        // not passed along.
        for (i = 0; i < folderinfo.contents.size(); i++) {
            if (((ShortcutInfo) folderinfo.contents.get(i)).intent == null) {
                break;
            }
            if (((ShortcutInfo) folderinfo.contents.get(i)).intent.getComponent() != null) {
                String packageName = ((ShortcutInfo) folderinfo.contents.get(i)).intent.getComponent().getPackageName();
                String className = ((ShortcutInfo) folderinfo.contents.get(i)).intent.getComponent().getClassName();
                // AppUtils.isInternalComponent is only tested on components from this launcher's
                // own package; those that fail the test are grouped with outside apps.
                if (packageName.equals("com.welrovan.GTlauncher2")) {
                    // The launcher's own components are passed in separate lists
                    if (AppUtils.isInternalComponent(className)) {
                        appGTPKnames.add(packageName);
                        appGTCNnames.add(((ShortcutInfo) folderinfo.contents.get(i)).intent.getComponent()
                                .getClassName());
                    } else {
                        appPKnames.add(packageName);
                        appCNnames.add(className);
                    }
                } else {
                    appPKnames.add(packageName);
                    appCNnames.add(className);
                }
            } else {
                long shortcutId = ((ShortcutInfo) folderinfo.contents.get(i)).id;
                // An id of -1 is not added, so such entries are left out of the shortcut id array.
                if (shortcutId != -1) {
                    appShcutids.add(Long.valueOf(shortcutId));
                }
            }
        }
        String[] appPKNames = new String[appPKnames.size()];
        String[] appCNNames = new String[appPKnames.size()];
        String[] appGTPKNames = new String[appGTPKnames.size()];
        String[] appGTCNNames = new String[appGTCNnames.size()];
        long[] appShcutIds = new long[appShcutids.size()];
        // Every branch fills the package and class lists together, so index i pairs each package
        // with its class in the arrays too.
        for (i = 0; i < appPKnames.size(); i++) {
            appPKNames[i] = (String) appPKnames.get(i);
            appCNNames[i] = (String) appCNnames.get(i);
        }
        for (i = 0; i < appGTPKnames.size(); i++) {
            appGTPKNames[i] = (String) appGTPKnames.get(i);
            appGTCNNames[i] = (String) appGTCNnames.get(i);
        }
        for (i = 0; i < appShcutids.size(); i++) {
            appShcutIds[i] = (Long) appShcutids.get(i);
        }

        // The flag marks an edit of an existing folder, and folderId tells the editor which folder
        // to edit.
        intent.putExtra("isExistFolder", true);
        intent.putExtra("folderId", folderinfo.id);
        intent.putExtra("alreadyPackages", appPKNames);
        intent.putExtra("alreadyClasses", appCNNames);
        intent.putExtra("alreadyGTPackages", appGTPKNames);
        intent.putExtra("alreadyGTClasses", appGTCNNames);
        intent.putExtra("alreadyGTShortcutIds", appShcutIds);
        intent.putExtra("foldername", folderinfo.title);
        intent.setClass(launcher, AddFolderActivity.class);
        Log.i("LauncherLog", "launcher...id:" + folderinfo.id);
        this.launcher.startActivityForResult(intent, 121);

        this.itemmenu.dismiss();
    }

}
