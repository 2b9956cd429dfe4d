/*
 * Tints a view while it is pressed or focused: an image view gets a colour filter in the theme's
 * light blue, and any other view is dimmed to 70 percent alpha. apply must be called after each
 * possible state change, and it acts only when the state actually flips.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives a view a blue glow while it is pressed or focused.
 */
class HolographicHelper {
    private final PorterDuffColorFilter mGlow;
    private boolean mGlowing;

    HolographicHelper(Context context) {
        int color = context.getResources().getColor(android.R.color.holo_blue_light);
        // Keeps the colour's RGB and sets its alpha to 0x99, so SRC_ATOP lays a translucent tint
        // over the image's opaque pixels only.
        mGlow = new PorterDuffColorFilter((color & 0x00FFFFFF) | 0x99000000, PorterDuff.Mode.SRC_ATOP);
    }

    /** Called after the view drew: switches the glow when the pressed or focused state changed. */
    void apply(View view) {
        boolean glowing = view.isPressed() || view.isFocused();
        // The flag belongs to the helper, not to the view, so each view needs its own helper.
        if (glowing == mGlowing) return;
        mGlowing = glowing;
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(glowing ? mGlow : null);
        } else {
            view.setAlpha(glowing ? 0.7F : 1.0F);
        }
    }
}
