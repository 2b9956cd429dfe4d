/*
 * Dialog button handler that broadcasts the hide_appflood_icon action and then discards dialog 8.
 */
package com.welrovan.GTlauncher2;

import android.content.DialogInterface;
import android.content.Intent;

final class HideAppFloodIconListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    HideAppFloodIconListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //发送广播隐藏appflood的图标
        Intent intent = new Intent("hide_appflood_icon");
        launcher.sendBroadcast(intent);
        // removeDialog drops the managed dialog, so the next request for dialog 8 builds a fresh
        // one.
        launcher.removeDialog(8);
    }
}
