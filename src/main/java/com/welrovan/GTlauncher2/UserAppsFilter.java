/*
 * Rebuilds the host's pagedView.filteredItems with the AppInfo entries whose ApplicationInfo lacks
 * the system flag, then sends a message with what = 2 to the host's handler. Like the other
 * filters, it replaces filteredItems with a new list and keeps the order of items.
 */
package com.welrovan.GTlauncher2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;

final class UserAppsFilter implements Runnable {
    final AppsCustomizeTabHost host;

    UserAppsFilter(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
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
                // A package that can no longer be found yields null and is left out, rather than
                // being counted as a user app.
                if (applicationInfo != null) {
                    // skip system apps
                    if ((applicationInfo.flags & 1) == 0) {
                        this.host.pagedView.filteredItems.add((ItemInfo) this.host.pagedView.items.get(i));
                    }
                }
            }
        }
        Message message = new Message();
        message.what = 2;
        this.host.handler.sendMessage(message);
    }
}
