/*
 * Confirms the launcher lock: saves the lock flag, sets the in-memory copy and discards dialog 6.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.GTlauncher2.database.AppUtils;

final class LauncherLockConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    LauncherLockConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Turn the launcher lock on and remember it
        launcher.getSharedPreferences("isLauncherLock", Context.MODE_PRIVATE).edit().putBoolean("isLauncherLock", true).commit();
        // The static flag lets code in this process see the lock without reading preferences
        // again.
        AppUtils.isLauncherLocked = true;
        launcher.removeDialog(6);
    }
}
