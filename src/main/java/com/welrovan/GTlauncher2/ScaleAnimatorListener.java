/*
 * Runs the showing half of a transition. On start, the workspace is hidden, the wallpaper is made
 * visible, and the target view is reset and raised. On end, the view's scale returns to 1 and it
 * is told its transition ended; when going forward on a small screen, the workspace indicator and
 * dock divider are also hidden. The cancelled flag, set in onAnimationCancel, keeps the wallpaper
 * visible when the animation did not finish.
 */
package com.welrovan.GTlauncher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final View view;
    private final Launcher launcherOverview;
    private final ValueAnimator animator;
    private final boolean reverse;
    /**
     * Animator calls onAnimationCancel before onAnimationEnd, so this flag is already set when
     * onAnimationEnd reads it.
     */
    boolean cancelled;

    ScaleAnimatorListener(Launcher launcher,
                          View view, Launcher launcherOverview, ValueAnimator animator, boolean reverse) {
        this.cancelled = false;
        this.launcher = launcher;
        this.view = view;
        this.launcherOverview = launcherOverview;
        this.animator = animator;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.launcher.mWorkspace.setVisibility(View.GONE);
        this.launcher.updateWallpaperVisibility(true);
        // Translation is cleared so the view starts from its laid-out position.
        this.view.setTranslationX(0.0F);
        this.view.setTranslationY(0.0F);
        this.view.setVisibility(View.VISIBLE);
        this.view.bringToFront();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
        if ((this.view instanceof WorkspaceAnimatable)) {
            ((WorkspaceAnimatable) this.view).onTransitionEnd(this.launcherOverview, this.animator, false);
        }
        if ((!this.reverse) && (!LauncherApplication.isScreenLarge())) {
            this.launcher.mWorkspace.hideScrollingIndicator(true);
            this.launcher.mWorkspace.hideDockDivider(true);
        }
        if (!this.cancelled) {
            // After a full run the wallpaper is made invisible again; after a cancel it stays
            // visible as set in onAnimationStart.
            this.launcher.updateWallpaperVisibility(false);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
