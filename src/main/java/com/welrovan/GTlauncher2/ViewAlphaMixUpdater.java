/*
 * Fades a view out: alpha equals fromWeight and falls from 1 to 0, so weights 0.3 and 0.7 give
 * alpha 0.3.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class ViewAlphaMixUpdater extends ValueBlender {
    final Launcher launcher;
    private final View view;

    ViewAlphaMixUpdater(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void blend(float fromWeight, float toWeight) {
        this.view.setAlpha(1.0F * fromWeight + 0.0F * toWeight);
    }
}
