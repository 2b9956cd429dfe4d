/*
 * Reads the saved locale configuration on a background thread, then on the UI thread stores it in
 * Launcher.sLocaleConfiguration and asks the launcher to check whether the locale changed.
 */
package com.welrovan.GTlauncher2;

import android.os.AsyncTask;

final class ConfigLoadTask extends AsyncTask {
    final Launcher launcher;

    ConfigLoadTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LocaleConfiguration configuration = new LocaleConfiguration((byte) 0);
        Launcher.readConfiguration(this.launcher, configuration);
        return configuration;
    }

    @Override
    protected final void onPostExecute(Object result) {
        LocaleConfiguration configuration = (LocaleConfiguration) result;

        // The static field is set first, because checkForLocaleChange runs after it.
        Launcher.sLocaleConfiguration = configuration;
        this.launcher.checkForLocaleChange();
    }
}
