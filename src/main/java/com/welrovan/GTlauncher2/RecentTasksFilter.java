/*
 * Rebuilds the host's pagedView.filteredItems with the AppInfo entries from pagedView.items whose
 * package matches the base intent of a task in the system's recent-task list. It then sends a
 * message with what = 3 to the host's handler. The recent list is fetched once per run, and the
 * output keeps the order of items, not the order of recency.
 */
package com.welrovan.GTlauncher2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class RecentTasksFilter implements Runnable {
    final AppsCustomizeTabHost host;

    RecentTasksFilter(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        int size = this.host.pagedView.items.size();
        this.host.pagedView.filteredItems = new ArrayList<ItemInfo>();
        List<ActivityManager.RecentTaskInfo> strPackageName = new ArrayList<ActivityManager.RecentTaskInfo>();
        // Asks for at most 64 recent tasks, and only these are matched against the app list.
        List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) this.host.context.getSystemService(Context.ACTIVITY_SERVICE)).getRecentTasks(64, 2);
        for (int i = 0; i < size; i++) {
            if (this.host.pagedView.items.get(i) instanceof AppInfo) {
                for (int j = 0; j < recentTasks.size(); j++) {
                    if (recentTasks.get(j).baseIntent.getComponent().getPackageName().equals(((AppInfo) this.host.pagedView.items.get(i)).componentName.getPackageName())) {
                        // The break stops at the first matching task, so an app with several
                        // recent tasks is still added once.
                        this.host.pagedView.filteredItems.add((ItemInfo) this.host.pagedView.items.get(i));
                        break;
                    }
                }
            }
        }
        Message message = new Message();
        message.what = 3;
        this.host.handler.sendMessage(message);
    }
}
