/*
 * Cancel handler of dialog 8, which onCreateDialog builds to hide a store entry. removeDialog
 * discards the cached dialog, so the next showDialog(8) builds a fresh one.
 */
package com.welrovan.GTlauncher2;

import android.content.DialogInterface;

/**
 * Closes dialog 8 without sending the hide broadcast.
 */
final class HideAppFloodCancelListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    HideAppFloodCancelListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.launcher.removeDialog(8);
    }
}
