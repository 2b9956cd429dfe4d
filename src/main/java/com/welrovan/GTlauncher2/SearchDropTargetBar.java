/*
 * Shows and hides the parts of the top bar, the search part and the delete target, which are found
 * by id once inflation has finished.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bar at the top of the desktop: the search part, "+ Apps" and the delete target.
 */
public class SearchDropTargetBar extends FrameLayout {
    /** Where a dragged desktop or dock item is dropped to remove it. */
    View mDeleteTarget;
    /** The search and voice-search buttons. */
    private View mSearchPart;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDeleteTarget = findViewById(R.id.delete_target_text);
        mSearchPart = findViewById(R.id.search_part);
    }

    /** Shows the search part or keeps it out of sight; style 0 gives it the ICS look, 1 the JB look. */
    void showSearchPart(boolean show, int style) {
        // GONE gives the search part's space to the rest of the bar.
        mSearchPart.setVisibility(show ? VISIBLE : GONE);
        mSearchPart.setBackgroundResource(style == 0 ? R.drawable.pref_searchbar_style_ics : R.drawable.pref_searchbar_style_jb);
    }

    void showDeleteTarget(boolean show) {
        // INVISIBLE keeps the delete target's space, so the bar's layout does not shift when it
        // appears.
        mDeleteTarget.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showSearchBar(boolean animated) {
        setVisibility(VISIBLE);
        // Either way the bar ends fully opaque; the animated path fades up from its present alpha.
        if (animated) {
            animate().alpha(1f);
        } else {
            setAlpha(1f);
        }
    }
}
