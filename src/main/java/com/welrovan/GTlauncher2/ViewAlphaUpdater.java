/*
 * Fades a view in: alpha equals toWeight and rises from 0 to 1, so weights 0.3 and 0.7 give alpha
 * 0.7.
 */
package com.welrovan.GTlauncher2;

import android.view.View;

final class ViewAlphaUpdater extends ValueBlender {
    final Launcher launcher;
    private final View view;

    ViewAlphaUpdater(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void blend(float fromWeight, float toWeight) {
        this.view.setAlpha(0.0F * fromWeight + 1.0F * toWeight);
    }
}
