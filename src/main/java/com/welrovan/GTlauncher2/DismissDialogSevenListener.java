package com.welrovan.GTlauncher2;

import android.content.DialogInterface;

/**
 * Closes dialog 7 without changing any state.
 */
final class DismissDialogSevenListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    DismissDialogSevenListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // removeDialog drops the cached dialog, so it is rebuilt when shown again.
        this.launcher.removeDialog(7);
    }
}
