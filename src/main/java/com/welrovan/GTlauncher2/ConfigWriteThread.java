package com.welrovan.GTlauncher2;

/**
 * Writes the configuration on its own named thread so the caller is not blocked.
 */
final class ConfigWriteThread extends Thread {
    final Launcher launcher;
    private final ChoiceItem chiceItem;

    ConfigWriteThread(Launcher launcher, String threadName,
                      ChoiceItem configuration) {
        super(threadName);
        this.launcher = launcher;
        this.chiceItem = configuration;
    }

    @Override
    public final void run() {
        Launcher.writeConfiguration(this.launcher, this.chiceItem);
    }
}
