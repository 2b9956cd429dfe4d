/*
 * Menu action that asks the launcher to resize the widget for the stored item and view, then
 * closes the menu; the view fixed at construction is used, not the clicked menu view.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

import com.welrovan.GTlauncher2.menu.ItemMenu;

final class ResizeWidgetClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ItemInfo item;
    private final View view;
    private final ItemMenu menu;

    ResizeWidgetClickListener(Launcher launcher, ItemInfo itemInfo, View v, ItemMenu menu) {
        this.launcher = launcher;
        this.item = itemInfo;
        this.view = v;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.resizeWidget(this.item, this.view);
        this.menu.dismiss();
    }
}
