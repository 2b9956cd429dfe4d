/*
 * Fills the launcher's shared store app list and hands it to the apps customize view. run replaces
 * Launcher.storeAppList with a shallow copy of the given apps. It then appends two entries that
 * point at components inside this launcher, each with a title and an icon converted to a bitmap,
 * and passes the list to mAppsCustomizeContent.setApps. When the apps view does not exist yet, the
 * list is only emptied.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.content.Intent;

import com.welrovan.GTlauncher2.database.AppUtils;

import java.util.ArrayList;

final class AppFloodStoreLoader implements Runnable {
    final Launcher launcher;
    private final ArrayList apps;

    AppFloodStoreLoader(Launcher launcher,
                        ArrayList shopApps) {
        this.launcher = launcher;
        this.apps =
                shopApps;
    }

    @Override
    public final void run() {
        // The static list is cleared before the null check, so a missing view leaves it empty
        // rather than stale.
        Launcher.storeAppList.clear();
        if (this.launcher.mAppsCustomizeContent != null) {
            Launcher.storeAppList.clear();
            // clone copies the list but not the AppInfo objects in it; later adds or removes on
            // the caller's list do not change this one.
            Launcher.storeAppList = ((ArrayList) this.apps.clone());

            AppInfo shopInfo = new AppInfo();
            ComponentName shopComponent =
                    new ComponentName("com.welrovan.GTlauncher2",
                            "com.welrovan.GTlauncher2.desktopicon.AppFloodShop");
            Intent shopIntent = new Intent();
            shopIntent.setComponent(shopComponent);
            shopInfo.componentName = shopComponent;
            shopInfo.intent = shopIntent;
            shopInfo.title = this.launcher.getString(R.string.appflood_shop);
            // The drawable resource is converted because AppInfo holds its icon as a bitmap.
            shopInfo.iconBitmap = AppUtils.drawableToBitmap(this.launcher.getResources().getDrawable(R.drawable.ic_app_store));
            Launcher.storeAppList.add(shopInfo);

            AppInfo guessInfo = new AppInfo();
            ComponentName guessComponent =
                    new ComponentName("com.welrovan.GTlauncher2",
                            "com.welrovan.GTlauncher2.desktopicon.AppFloodGuess");
            Intent guessIntent = new Intent();
            guessIntent.setComponent(guessComponent);
            guessInfo.componentName = guessComponent;
            guessInfo.intent = guessIntent;
            guessInfo.title = this.launcher.getString(R.string.appflood_suggest);
            guessInfo.iconBitmap = AppUtils.drawableToBitmap(this.launcher.getResources().getDrawable(R.drawable.ic_app_hottest));
            Launcher.storeAppList.add(guessInfo);

            // The two added entries always come after the copied apps in the list passed here.
            this.launcher.mAppsCustomizeContent.setApps(Launcher.storeAppList);
        }
    }
}
