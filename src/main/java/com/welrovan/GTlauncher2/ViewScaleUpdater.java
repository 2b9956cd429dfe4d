/*
 * Moves a view's scale from the stored value toward 1 as the weights shift.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class ViewScaleUpdater extends ValueBlender {
    final Launcher launcher;
    private final View view;
    private final float scale;

    ViewScaleUpdater(Launcher launcher, View view, float scale) {
        this.launcher = launcher;
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final void blend(float fromWeight, float toWeight) {
        ((View) this.view.getParent()).invalidate();
        this.view.invalidate();
        // Scale is fromWeight times the stored scale plus toWeight; with scale 0.8 and weights 0.5
        // and 0.5 that gives 0.4 + 0.5 = 0.9, and weights 0 and 1 give exactly 1.
        this.view.setScaleX(fromWeight * this.scale + toWeight * 1.0F);
        this.view.setScaleY(fromWeight * this.scale + toWeight * 1.0F);
    }
}
