/*
 * Saves a locale configuration through Launcher.writeConfiguration on a separate named thread,
 * keeping the write off the caller's thread.
 */
package com.welrovan.GTlauncher2;

final class ConfigWriteThread extends Thread {
    final Launcher launcher;
    private final LocaleConfiguration configuration;

    ConfigWriteThread(Launcher launcher, String threadName,
                      LocaleConfiguration configuration) {
        super(threadName);
        this.launcher = launcher;
        this.configuration = configuration;
    }

    @Override
    public final void run() {
        Launcher.writeConfiguration(this.launcher, this.configuration);
    }
}
