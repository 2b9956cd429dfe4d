/*
 * Releases the launcher's orientation lock; -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the
 * system choose again.
 */
package com.welrovan.GTlauncher2;

final class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.setRequestedOrientation(-1);
    }
}
