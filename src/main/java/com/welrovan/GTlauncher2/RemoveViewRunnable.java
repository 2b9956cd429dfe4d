/*
 * Detaches one child view from its parent when run, so the removal can be posted to run later
 * instead of happening at once.
 */
package com.welrovan.GTlauncher2;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
    final Launcher launcher;
    private final ViewGroup parent;
    private final View child;

    RemoveViewRunnable(Launcher launcher, ViewGroup parent, View child) {
        this.launcher = launcher;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public final void run() {
        this.parent.removeView(this.child);
    }
}
