/*
 * A FrameLayout hint overlay. cleanup removes it from whatever parent holds it and does nothing
 * when there is no parent, so a second call does no harm.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint shown over the launcher until the user dismisses it.
 */
public class Cling extends FrameLayout {
    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the dismissed hint out of the launcher's views. */
    void cleanup() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
