/*
 * Deletes the item a menu was opened on, in three steps: its stored data, then its view, then the
 * menu. Shortcuts and apps lose their database row. A folder is removed from the launcher and its
 * contents from the database. A widget loses its row and, when a widget host exists, has its id
 * freed on a background thread.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

import com.welrovan.GTlauncher2.menu.ItemMenu;

final class DeleteItemClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ItemInfo item;
    private final View view;
    private final ItemMenu menu;

    DeleteItemClickListener(Launcher launcher, ItemInfo itemInfo, View v, ItemMenu itemMenu) {
        this.launcher = launcher;
        this.item = itemInfo;
        this.view = v;
        this.menu = itemMenu;
    }

    @Override
    public final void onClick(View v) {
        if ((this.item instanceof ShortcutInfo) || (item instanceof AppInfo)) {
            LauncherModel.deleteItemFromDatabase(this.launcher, this.item);
        } else if (this.item instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) item;
            LauncherModel.deleteItemFromDatabase(this.launcher, appInfo);
        } else if (this.item instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) item;
            this.launcher.removeFolder(folder);
            // The folder leaves the launcher before its contents leave the database.
            LauncherModel.deleteFolderContentsFromDatabase(this.launcher, folder);
        } else if (this.item instanceof LauncherWidgetInfo) {
            final LauncherWidgetInfo appWidgetInfo = (LauncherWidgetInfo) item;
            LauncherModel.deleteItemFromDatabase(this.launcher, appWidgetInfo);
            final AppWidgetHostCompat appWidgetHost = this.launcher.getAppWidgetHost();
            if (appWidgetHost != null) {
                // The host call runs on its own thread, and the database row is already gone when
                // it starts.
                new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetHost, appWidgetInfo)
                        .start();
            }
        }
        // item.screen is used below as the child index into the workspace.
        int screen = this.item.screen;
        if (item.container == -101L) {// 在hotseat中
            this.launcher.getHotseat().removeItem(item);
        } else {
            CellLayout cellScreen = (CellLayout) this.launcher.mWorkspace.getChildAt(screen);
            // getChildAt returns null for an index out of range, and then no view is removed.
            if (cellScreen != null) {
                cellScreen.removeView(view);
            }
        }

        // The menu closes for every item type, including one that no branch above matched.
        menu.dismiss();
    }
}
