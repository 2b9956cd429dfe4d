/*
 * Stores the application object in AppContextHolder.context, then records whether the screen is
 * large and creates one IconCache and one LauncherModel before loading the grid size. Other code
 * reaches the model, cache and provider through the getters. The provider reference is filled in
 * later by setLauncherProvider.
 */
package com.welrovan.GTlauncher2;

import android.app.Application;
import android.content.res.Configuration;

import com.welrovan.GTlauncher2.database.AppContextHolder;

/**
 * The application: holds the model, the icon cache and the provider for the whole process.
 */
public class LauncherApplication extends Application {
    /**
     * Static and written only in onCreate, so it reads false until the application has been
     * created.
     */
    private static boolean sIsScreenLarge;

    private LauncherModel mModel;
    private IconCache mIconCache;
    private LauncherProvider mLauncherProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        // The mask keeps only the size bits of screenLayout, so an xlarge screen also compares at
        // or above LARGE and counts as large.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        sIsScreenLarge = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        mIconCache = new IconCache();
        mModel = new LauncherModel();
        LauncherModel.loadGridSize(this);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /**
     * Until this is called, getLauncherProvider returns null.
     */
    void setLauncherProvider(LauncherProvider provider) {
        mLauncherProvider = provider;
    }

    public LauncherProvider getLauncherProvider() {
        return mLauncherProvider;
    }

    public static boolean isScreenLarge() {
        return sIsScreenLarge;
    }
}
