/*
 * Starts the main launchable activity of a package, given its name, through the shared application
 * context.
 */
package com.welrovan.GTlauncher2;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.welrovan.GTlauncher2.launch.LaunchableItem;
import com.welrovan.GTlauncher2.database.AppContextHolder;

public final class PackageLauncherAction implements LaunchableItem {
    /**
     * The package manager is fetched when the object is built, so AppContextHolder.context must
     * already be set by then.
     */
    private PackageManager packageManager = AppContextHolder.context.getPackageManager();
    private String packageName;

    public PackageLauncherAction(String packageName) {
        this.packageName = packageName;
    }

    public final void launchPackage() {
        Intent launchIntentForPackage = this.packageManager.getLaunchIntentForPackage(this
                .packageName);

        // A package with no launch intent, including one that is not installed, is skipped and
        // nothing starts.
        if (launchIntentForPackage != null) {
            AppContextHolder.context.startActivity(launchIntentForPackage);
        }
    }
}
