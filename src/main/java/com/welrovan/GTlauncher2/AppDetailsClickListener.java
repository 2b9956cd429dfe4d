/*
 * Dismisses the item menu and opens the system settings page that shows details for one package.
 */
package com.welrovan.GTlauncher2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.GTlauncher2.menu.ItemMenu;

final class AppDetailsClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final ItemMenu itemMenu;
    private final String packageName;

    AppDetailsClickListener(Launcher launcher, ItemMenu itemMenu, String packageName) {
        this.launcher = launcher;
        this.itemMenu = itemMenu;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        // The menu closes before the attempt, so it closes even when the settings page fails to
        // open.
        itemMenu.dismiss();
        // Any exception from startActivity, such as no activity handling the action, is caught and
        // ignored, so the tap then does nothing more.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a package: URI from the stored package name, the form the details screen
            // reads.
            intent.setData(Uri.fromParts("package", packageName, null));
            this.launcher.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
