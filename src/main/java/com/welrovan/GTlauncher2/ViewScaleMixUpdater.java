/*
 * Sets a view's scale from two blend weights and three factors stored at construction.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class ViewScaleMixUpdater extends ValueBlender {
    final Launcher launcher;
    private final View view;
    private final float scaleXFactor;
    private final float mixFactor;
    private final float scaleYFactor;

    ViewScaleMixUpdater(Launcher launcher, View view, float scaleXFactor,
                        float mixFactor, float scaleYFactor) {
        this.launcher = launcher;
        this.view = view;
        this.scaleXFactor = scaleXFactor;
        this.mixFactor = mixFactor;
        this.scaleYFactor = scaleYFactor;
    }

    @Override
    public final void blend(float scale, float mix) {
        ((View) this.view.getParent()).invalidate();
        // Each axis is scale times its own factor plus mix times the shared mixFactor; with
        // scaleXFactor 0.8, mixFactor 1 and weights 0.5 and 0.5, scaleX is 0.4 + 0.5 = 0.9. The
        // parent is invalidated first so it redraws around the view's changing bounds.
        this.view.setScaleX(scale * this.scaleXFactor + mix * this.mixFactor);
        this.view.setScaleY(scale * this.scaleYFactor + mix * this.mixFactor);
    }
}
