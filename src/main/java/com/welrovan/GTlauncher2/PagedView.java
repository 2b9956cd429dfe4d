/*
 * Lays its child pages side by side, each the view's full width, and shows one at a time by
 * scrolling. Touches that move farther than the touch slop horizontally are taken from the
 * children. The drag scrolls the pages, and on release snapToPage picks the current, next or
 * previous page. Subclasses supply syncPages and syncPageItems, which invalidatePageData runs once
 * setDataIsReady has been called, and screenScrolled hears every scroll position.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row of full-size pages, one shown at a time; a horizontal swipe moves to the next or previous
 * page.
 */
public abstract class PagedView extends ViewGroup {
    protected Context mContext;
    /** True when the pages are rebuilt by {@link #syncPages()} on {@link #invalidatePageData()}. */
    protected boolean mContentIsRefreshable = true;
    protected int mCurrentPage;
    /** The page effect the subclass last chose while scrolling. */
    protected int curPageView;

    private boolean mIsDataReady;
    private boolean mElastic;
    private boolean mDragging;
    private float mDownX;
    private float mLastMotionX;
    private final int mTouchSlop;

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Horizontal movement below this many pixels still counts as a tap or long press for the
        // children.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract void syncPages();

    public abstract void syncPageItems(int page, boolean immediate);

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    /** With elastic scrolling a swipe may pull the first and last page past the edge. */
    protected void updateElasticInterpolatorTension(boolean elastic) {
        mElastic = elastic;
    }

    /** Rebuilds the pages and their items from the data, when the content is refreshable. */
    public void invalidatePageData() {
        // Nothing is rebuilt before setDataIsReady, and nothing ever when the content is not
        // refreshable.
        if (!mIsDataReady || !mContentIsRefreshable) return;
        syncPages();
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, true);
        }
        // Keeps the current page when it still exists; if the page count shrank to 3, page 5
        // becomes page 2.
        snapToPage(Math.min(mCurrentPage, getPageCount() - 1));
    }

    int getPageCount() {
        return getChildCount();
    }

    int getCurrentPage() {
        return mCurrentPage;
    }

    protected int getScrollMode() {
        return 0;
    }

    /** Called as the pages scroll, with the x of the middle of the visible area. */
    protected void screenScrolled(int screenCenter) {
    }

    public void snapToPage(int page) {
        // Clamps to the pages that exist; with no pages the min gives -1 and the max makes it 0.
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Example: a width of 1080 and an x of 1080 report a center of 1620, the middle of page 1.
        screenScrolled(x + getWidth() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is measured to exactly the view's size less its padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i starts i widths to the right, so page 2 of a 1080-wide view is at 2160 plus
            // the left padding.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Without this check, a relayout during a drag would snap the pages back while the finger
        // moves them.
        if (!mDragging) scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastMotionX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            mLastMotionX = ev.getX();
        }
        // Answering true takes the rest of the gesture from the children, which then get
        // ACTION_CANCEL.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    int edge = mElastic ? getWidth() / 3 : 0;
                    // Moving the finger left increases the scroll, bringing the next page in.
                    int scrollX = getScrollX() + (int) (mLastMotionX - x);
                    // Elastic scrolling lets the scroll pass each end by a third of the width, so
                    // 3 pages 1080 wide allow -360 to 2520.
                    scrollTo(Math.max(-edge, Math.min(scrollX, (getPageCount() - 1) * getWidth() + edge)), 0);
                    mLastMotionX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int page = mCurrentPage;
                // A release after dragging more than a quarter of the width changes page: at 1080
                // wide, 300 pixels to the left goes to the next page, while 200 stays.
                if (mDragging && x - mDownX < -getWidth() / 4) page++;
                if (mDragging && x - mDownX > getWidth() / 4) page--;
                mDragging = false;
                // snapToPage clamps, so swiping past the first or last page stays there.
                snapToPage(page);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
