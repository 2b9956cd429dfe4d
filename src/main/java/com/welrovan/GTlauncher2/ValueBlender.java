/*
 * Turns each animation frame into two weights that sum to one and passes them to blend.
 */
package com.welrovan.GTlauncher2;

import android.animation.ValueAnimator;

/**
 * An animation step that mixes a start and an end state: at fraction t of the animation it gets
 * the weights 1 - t (start) and t (end).
 */
abstract class ValueBlender implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // At a fraction of 0.25 this calls blend(0.75, 0.25).
        blend(1.0F - t, t);
    }

    public abstract void blend(float fromWeight, float toWeight);
}
