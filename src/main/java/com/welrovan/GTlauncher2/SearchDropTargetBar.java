package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bar at the top of the desktop.
 */
public class SearchDropTargetBar extends FrameLayout {
    /** Where a dragged desktop or dock item is dropped to remove it. */
    View mDeleteTarget;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDeleteTarget = findViewById(R.id.delete_target_text);
    }

    void showDeleteTarget(boolean show) {
        mDeleteTarget.setVisibility(show ? VISIBLE : INVISIBLE);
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
