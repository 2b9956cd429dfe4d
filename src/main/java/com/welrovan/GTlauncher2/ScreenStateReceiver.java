/*
 * Reacts to screen-off and user-present broadcasts for the launcher. Screen off clears the
 * user-present flag, clears the drag layer's resize frames and refreshes the running state. If the
 * apps view exists and the pending add's container is -1, the apps view is also reset and the
 * workspace shown. User present sets the flag and refreshes the running state.
 */
package com.welrovan.GTlauncher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ScreenStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context,
                                Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            launcher.mUserPresent = false;
            launcher.mDragLayer.clearResizeFrames();
            launcher.updateRunning();
            if ((launcher.mAppsCustomizeTabHost != null) && (launcher.mPendingAddInfo.container ==
                    -1L)) {
                launcher.mAppsCustomizeTabHost.reset();
                launcher.showWorkspace(false);
            }
            return;
        }
        if ("android.intent.action.USER_PRESENT".equals(action)) {
            launcher.mUserPresent = true;
            launcher.updateRunning();
        }
    }
}
