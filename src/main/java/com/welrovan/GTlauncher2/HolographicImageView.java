/*
 * An ImageView that runs a HolographicHelper on itself every time it is drawn, after the normal
 * image drawing; the helper is created once per view in the constructor.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {

    private final HolographicHelper helper;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so the helper is
     * always created.
     */
    public HolographicImageView(Context context) {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        helper = new HolographicHelper(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Let the helper apply its holographic effect after the normal drawing
        helper.apply(this);
    }
}
