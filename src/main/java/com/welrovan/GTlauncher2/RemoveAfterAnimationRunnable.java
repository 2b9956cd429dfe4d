/*
 * Cleanup run after a removal animation. The view leaves the workspace when the tag is the
 * Workspace. When deleteItemInfo is set, a folder held in the view's tag has its contents deleted
 * from the database and is removed from the launcher.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class RemoveAfterAnimationRunnable implements Runnable {
    final RemoveAfterAnimationListener listener;
    private final Object tag;
    private final View view;
    private final boolean deleteItemInfo;
    private final Launcher launcher;

    RemoveAfterAnimationRunnable(RemoveAfterAnimationListener listener, Object obj, View v, boolean deleteItemInfo, Launcher launcher) {
        this.listener = listener;
        this.tag = obj;
        this.view = v;
        this.deleteItemInfo = deleteItemInfo;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (this.tag instanceof Workspace) {
            listener.launcher.deleteViewFromWorkspace(this.view);
        }
        if (this.deleteItemInfo) {
            // The view's tag must be an ItemInfo or null; any other tag throws ClassCastException
            // here.
            ItemInfo info = (ItemInfo) this.view.getTag();
            if ((info instanceof FolderInfo)) {
                FolderInfo folder = (FolderInfo) info;
                // The database delete uses the launcher passed in, while the removal uses the
                // listener's launcher.
                LauncherModel.deleteFolderContentsFromDatabase(this.launcher, folder);
                listener.launcher.removeFolder(folder);
            }
        }
    }
}
