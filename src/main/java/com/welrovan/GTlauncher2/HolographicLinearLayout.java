/*
 * A LinearLayout that runs a HolographicHelper on itself after each normal draw; the helper is
 * created once in the constructor.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HolographicLinearLayout extends LinearLayout {

    private final HolographicHelper helper;

    public HolographicLinearLayout(Context context) {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so without clearing this flag the helper would not
        // run unless a background was set.
        setWillNotDraw(false);

        helper = new HolographicHelper(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Let the helper apply its holographic effect after the normal drawing
        helper.apply(this);
    }

}
