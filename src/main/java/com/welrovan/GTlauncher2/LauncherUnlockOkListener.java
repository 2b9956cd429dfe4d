/*
 * A dialog button listener that removes dialog 7 from the Launcher it was built with, whichever
 * button was pressed.
 */
package com.welrovan.GTlauncher2;

import android.content.DialogInterface;

/**
 * Closes dialog 7 without changing any state.
 */
final class LauncherUnlockOkListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    LauncherUnlockOkListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // removeDialog drops the cached dialog, so it is rebuilt when shown again.
        this.launcher.removeDialog(7);
    }
}
