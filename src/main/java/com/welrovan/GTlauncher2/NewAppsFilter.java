/*
 * Runs as a Runnable that rebuilds the host's pagedView.filteredItems from pagedView.items. It
 * keeps only AppInfo entries whose package file on disk was modified within the window, then sends
 * a message with what = 1 to the host's handler. It replaces filteredItems with a fresh list
 * rather than clearing the old one, so holders of the previous list keep its contents.
 */
package com.welrovan.GTlauncher2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

final class NewAppsFilter implements Runnable {
    final AppsCustomizeTabHost host;

    NewAppsFilter(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        // Last-modified time of the app's package file in milliseconds, or 0 when the package
        // cannot be found. A value of 0 puts the app far outside the window, so it is dropped.
        long strCurrTimeMills;
        int size = this.host.pagedView.items.size();
        this.host.pagedView.filteredItems = new ArrayList<ItemInfo>();
        for (int i = 0; i < size; i++) {
            if (this.host.pagedView.items.get(i) instanceof AppInfo) {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = this.host.packageManager.getApplicationInfo(((AppInfo) this.host.pagedView.items.get(i)).intent.getComponent().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    applicationInfo = null;
                    e.printStackTrace();
                }
                if (applicationInfo != null) {
                    // File.lastModified returns 0 when the file is missing or unreadable, so such
                    // apps are dropped the same way as unknown packages.
                    strCurrTimeMills = new File(applicationInfo.sourceDir).lastModified();
                } else {
                    strCurrTimeMills = 0L;
                }
                // keep apps whose package file changed within the last day
                if (System.currentTimeMillis() - strCurrTimeMills <= 86400000) {
                    this.host.pagedView.filteredItems.add((ItemInfo) this.host.pagedView.items.get(i));
                }
            }
        }
        // Sent only after the whole list is built, so the receiver sees the finished
        // filteredItems.
        Message message = new Message();
        message.what = 1;
        this.host.handler.sendMessage(message);
    }
}
