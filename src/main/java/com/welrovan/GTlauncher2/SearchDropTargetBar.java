package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar at the top of the desktop.
 */
public class SearchDropTargetBar extends FrameLayout {
    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSearchBar(boolean animated) {
        setVisibility(VISIBLE);
        if (animated) {
            animate().alpha(1f);
        } else {
            setAlpha(1f);
        }
    }
}
