/*
 * Menu action that passes the stored component name to the launcher's uninstallApk and then
 * dismisses the item menu; the component is fixed when the listener is built, not read from the
 * clicked view.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.view.View;

import com.welrovan.GTlauncher2.menu.ItemMenu;

final class UninstallClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ComponentName cn;
    private final ItemMenu itemMenu;

    UninstallClickListener(Launcher launcher, ComponentName componentName, ItemMenu itemMenu) {
        this.launcher = launcher;
        this.cn = componentName;
        this.itemMenu = itemMenu;
    }

    @Override
    public final void onClick(View v) {
        launcher.uninstallApk(cn);
        this.itemMenu.dismiss();
    }
}
