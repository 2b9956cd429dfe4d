/*
 * Click listener that discards dialog 6 on the Launcher it was built with.
 */
package com.welrovan.GTlauncher2;

import android.content.DialogInterface;

/**
 * Closes dialog 6 without changing any state.
 */
final class LauncherLockCancelListener implements DialogInterface.OnClickListener {
    /**
     * The Launcher whose dialog 6 this listener removes.
     */
    final Launcher launcher;

    LauncherLockCancelListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The which argument is ignored, so every button does the same thing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // removeDialog drops the cached dialog, so the next showDialog(6) builds it again.
        launcher.removeDialog(6);
    }
}
