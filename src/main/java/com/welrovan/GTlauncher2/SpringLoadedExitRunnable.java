/*
 * Leaves a drag state when run. With showApps set, the apps view is hidden, the search bar is
 * shown and the workspace is shown with animation; otherwise the launcher exits spring-loaded drag
 * mode.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class SpringLoadedExitRunnable implements Runnable {
    final Launcher launcher;
    private final boolean showApps;

    SpringLoadedExitRunnable(Launcher launcher, boolean showApps) {
        this.launcher = launcher;
        this.showApps = showApps;
    }

    @Override
    public final void run() {
        if (this.showApps) {
            this.launcher.mAppsCustomizeTabHost.setVisibility(View.GONE);
            this.launcher.mSearchDropTargetBar.showSearchBar(true);
            this.launcher.showWorkspace(true);
            return;
        }
        this.launcher.exitSpringLoadedDragMode();
    }
}
