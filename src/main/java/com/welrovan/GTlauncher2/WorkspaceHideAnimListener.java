/*
 * Finishes the hiding half of a transition when its animation ends. The wallpaper is made visible,
 * the view is taken out of layout, a WorkspaceAnimatable view is told its transition ended with
 * the last argument true, and hideScrollingIndicator is called with false. No cancel flag is kept,
 * so these steps run whether the animation finished or was cancelled.
 */
package com.welrovan.GTlauncher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

final class WorkspaceHideAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final View view;
    private final Launcher targetLauncher;
    private final ValueAnimator animator;

    WorkspaceHideAnimListener(Launcher launcher,
                              View view, Launcher targetLauncher, ValueAnimator animator) {
        this.launcher = launcher;
        this.view = view;
        this.targetLauncher = targetLauncher;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.updateWallpaperVisibility(true);
        this.view.setVisibility(View.GONE);
        if ((this.view instanceof WorkspaceAnimatable)) {
            ((WorkspaceAnimatable) this.view).onTransitionEnd(this.targetLauncher, this.animator, true);
        }
        this.launcher.mWorkspace.hideScrollingIndicator(false);
    }
}
