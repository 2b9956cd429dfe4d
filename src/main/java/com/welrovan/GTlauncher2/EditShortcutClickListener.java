/*
 * Menu action that hands the chosen item to the launcher's editShirtcut method and then closes the
 * item menu; the item is passed as any ItemInfo without a type check.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

import com.welrovan.GTlauncher2.menu.ItemMenu;

final class EditShortcutClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ItemInfo item;
    private final ItemMenu menu;

    EditShortcutClickListener(Launcher launcher, ItemInfo itemInfo, ItemMenu itemMenu) {
        this.launcher = launcher;
        this.item = itemInfo;
        this.menu = itemMenu;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.editShirtcut(this.item);
        this.menu.dismiss();
    }
}
