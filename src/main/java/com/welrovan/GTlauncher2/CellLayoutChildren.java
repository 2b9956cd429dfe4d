/*
 * Sizes each item view to its span times the cell size that CellLayout.onMeasure sets, and places
 * it at its cell's top left corner. setCellDimensions must therefore run before measure.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the item views of a {@link CellLayout} and lays each out on its cells.
 */
public class CellLayoutChildren extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;

    public CellLayoutChildren(Context context) {
        super(context);
    }

    void setCellDimensions(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // An exact size from the span: a 2x1 item on 102x120 cells is measured at 204x120.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * mCellHeight, MeasureSpec.EXACTLY));
        }
        // Takes the size it is offered; CellLayout always passes EXACTLY.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // There is no gap between cells. The origin is the padding edge where CellLayout laid
            // this view.
            int left = lp.cellX * mCellWidth;
            int top = lp.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
