/*
 * When a view's removal animation ends, posts the cleanup to a handler so it runs after the
 * animation callback returns. Every value given to the constructor is passed on to
 * RemoveAfterAnimationRunnable.
 */
package com.welrovan.GTlauncher2;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class RemoveAfterAnimationListener implements Animation.AnimationListener {
    final Launcher launcher;
    private final Object tag;
    private final View view;
    private final boolean deleteItemInfo;
    private final Launcher targetLauncher;

    RemoveAfterAnimationListener(Launcher launcher, Object obj, View v, boolean deleteItemInfo, Launcher targetLauncher) {
        this.launcher = launcher;
        this.tag = obj;
        this.view = v;
        this.deleteItemInfo = deleteItemInfo;
        this.targetLauncher = targetLauncher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // new Handler() binds to the looper of the calling thread, the one delivering the
        // animation callback.
        Handler handler = new Handler();
        handler.post(new RemoveAfterAnimationRunnable(this, tag, view, deleteItemInfo, targetLauncher));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
