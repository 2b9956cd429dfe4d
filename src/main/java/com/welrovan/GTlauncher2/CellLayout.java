/*
 * A grid page of mCountX by mCountY cells. Item views live in the inner CellLayoutChildren, with
 * LayoutParams giving each view's cell and span. onMeasure divides the space inside the padding
 * into whole-pixel cells and passes them to that child, which places the views. getOccupied,
 * isVacant, findVacantCell and pointToCell all work on the same [x][y] grid, built from the views'
 * LayoutParams. onDraw outlines every cell and highlights an open folder's cell.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the desktop, the dock or the drawer: a grid of cells holding item views, which sit
 * in its {@link CellLayoutChildren}.
 */
public class CellLayout extends ViewGroup {
    /**
     * 4x4 until setGridSize is called.
     */
    private int mCountX = 4;
    private int mCountY = 4;
    /**
     * These set the layout's own size only when the measure spec is not EXACTLY. The cells used
     * for laying out views are computed again in onMeasure.
     */
    private int mCellWidth;
    private int mCellHeight;
    private final CellLayoutChildren mChildren;
    private final Paint mGridPaint = new Paint();
    private final Paint mLeaveBehindPaint = new Paint();
    /**
     * -1 means there is no folder cell to highlight. onDraw checks only the x value.
     */
    int mLeaveBehindX = -1;
    private int mLeaveBehindY = -1;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mChildren = new CellLayoutChildren(context);
        // The layout's first child. Every view added through addViewToCellLayout goes inside it.
        addView(mChildren);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x22FFFFFF);
        mLeaveBehindPaint.setColor(0x44FFFFFF);
        // A ViewGroup skips onDraw by default, and the grid outlines need it.
        setWillNotDraw(false);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        // requestLayout makes onMeasure work out the cell size for the new counts.
        requestLayout();
    }

    /** The cell size used when the parent does not fix the layout's size. */
    public void setCellDimensions(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    public CellLayoutChildren getChildrenLayout() {
        return mChildren;
    }

    /** Places the view at the cell, at {@code index} among the children (-1 for last). */
    public void addViewToCellLayout(View child, int index, int cellX, int cellY, int spanX, int spanY) {
        // Nothing here checks that the cells are free or inside the grid.
        mChildren.addView(child, index, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    float getCellWidth() {
        // A float size taken from the current width, so it is meaningful only after layout.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mCountX;
    }

    float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mCountY;
    }

    /** The cells that the item views other than {@code ignore} cover, as [x][y]. */
    boolean[][] getOccupied(View ignore) {
        // Spans are clipped to the grid. An item lying partly outside marks only its cells inside,
        // so cellX -1 with span 2 marks only column 0.
        boolean[][] occupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mChildren.getChildCount(); i++) {
            View child = mChildren.getChildAt(i);
            if (child == ignore) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            for (int x = Math.max(0, lp.cellX); x < Math.min(mCountX, lp.cellX + lp.cellHSpan); x++) {
                for (int y = Math.max(0, lp.cellY); y < Math.min(mCountY, lp.cellY + lp.cellVSpan); y++) {
                    occupied[x][y] = true;
                }
            }
        }
        return occupied;
    }

    /** True when a spanX x spanY item at the cell lies in the grid on cells no view but {@code ignore} covers. */
    boolean isVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
        // Places outside the grid are refused before the occupancy check, which also keeps the
        // array indices in range.
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) return false;
        boolean[][] occupied = getOccupied(ignore);
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) return false;
            }
        }
        return true;
    }

    boolean findVacantCell(int[] vacant, int spanX, int spanY) {
        // The scan starts at the top left, so an empty grid gives (0, 0) for any span that fits.
        return findVacantCell(vacant, spanX, spanY, mCountX, mCountY, getOccupied(null));
    }

    int getVacantCellCount() {
        int count = 0;
        for (boolean[] column : getOccupied(null)) {
            for (boolean occupied : column) {
                if (!occupied) count++;
            }
        }
        return count;
    }

    /** The cell where a spanX x spanY item centred on (x, y) of this layout starts, kept in the grid. */
    void pointToCell(float x, float y, int spanX, int spanY, int[] cell) {
        // The point is turned into cells and then shifted back by half the span, so the item is
        // centred on it. With 100 px cells, no padding, x = 250 and spanX 2, this gives round(2.5
        // - 1) = 2, then clamps to 0..mCountX - spanX.
        cell[0] = Math.max(0, Math.min(mCountX - spanX, Math.round((x - getPaddingLeft()) / getCellWidth() - spanX / 2f)));
        cell[1] = Math.max(0, Math.min(mCountY - spanY, Math.round((y - getPaddingTop()) / getCellHeight() - spanY / 2f)));
    }

    /** The cells that a width and height in pixels need, at least 1x1 and inside the grid from the cell. */
    int[] spanForSize(int width, int height, int cellX, int cellY) {
        // The 0.01 slack stops a size just over whole cells from taking one more cell: 201 px on
        // 100 px cells gives ceil(2.01 - 0.01) = 2.
        int spanX = (int) Math.ceil(width / getCellWidth() - 0.01f);
        int spanY = (int) Math.ceil(height / getCellHeight() - 0.01f);
        // Clamped to the cells left to the right of and below the start cell, and never below 1.
        return new int[]{Math.max(1, Math.min(mCountX - cellX, spanX)), Math.max(1, Math.min(mCountY - cellY, spanY))};
    }

    /** Marks the cell of an open folder's icon. */
    void setFolderLeaveBehindCell(int cellX, int cellY) {
        mLeaveBehindX = cellX;
        mLeaveBehindY = cellY;
        invalidate();
    }

    void clearFolderLeaveBehind() {
        mLeaveBehindX = -1;
        mLeaveBehindY = -1;
        invalidate();
    }

    @Override
    public void removeView(View view) {
        // Item views are children of mChildren, so their removal goes there. Any other view is
        // removed from this ViewGroup itself.
        if (view.getParent() == mChildren) {
            mChildren.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED fall back to count times the
        // set cell size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : mCountX * mCellWidth;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mCountY * mCellHeight;
        setMeasuredDimension(width, height);
        width -= getPaddingLeft() + getPaddingRight();
        height -= getPaddingTop() + getPaddingBottom();
        // Integer division, with max(1, ...) guarding a zero count. 410 px inside the padding with
        // 4 columns gives 102 px cells, leaving 2 px unused on the right.
        mChildren.setCellDimensions(width / Math.max(1, mCountX), height / Math.max(1, mCountY));
        // The children layer is measured to exactly the area inside the padding.
        mChildren.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Outlines the cells faintly. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                float left = getPaddingLeft() + x * cellWidth;
                float top = getPaddingTop() + y * cellHeight;
                // A 2 px inset on every side keeps neighbouring outlines apart.
                canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, mGridPaint);
            }
        }
        // Drawn after the grid, so the highlight covers its cell's outline.
        if (mLeaveBehindX >= 0) {
            float left = getPaddingLeft() + mLeaveBehindX * cellWidth;
            float top = getPaddingTop() + mLeaveBehindY * cellHeight;
            canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, mLeaveBehindPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children layer fills the area inside the padding, so cell coordinates inside it
        // start at 0.
        mChildren.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /**
     * Finds the first cell, row by row, where a spanX x spanY item fits in the free cells of
     * {@code occupied} ([x][y]), and writes it to vacant[0] and vacant[1].
     */
    static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount, boolean[][] occupied) {
        // Rows are the outer loop, so the first fit is the topmost, then the leftmost. A span
        // larger than the grid skips the loops and returns false, leaving vacant untouched.
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean available = true;
                for (int i = x; i < x + spanX && available; i++) {
                    for (int j = y; j < y + spanY && available; j++) {
                        // Once available turns false, both inner loops stop at that taken cell.
                        available = !occupied[i][j];
                    }
                }
                if (available) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The cell and span of an item view. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The ViewGroup size is MATCH_PARENT, but CellLayoutChildren sizes items from their
            // span instead.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
