/*
 * Shows a folder's title on a BubbleTextView. The view's tag must already hold a FolderInfo when
 * refresh runs, as createFolderIcon ensures.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A folder on the desktop or the dock: the folder art with the folder's title.
 */
public class FolderIcon extends BubbleTextView {
    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the title of the folder that the view's tag holds. */
    public void refresh() {
        FolderInfo info = (FolderInfo) getTag();
        // A null title shows as an empty label instead of failing.
        setLabel(info.title == null ? "" : info.title.toString());
        refreshLabel();
        invalidate();
    }
}
