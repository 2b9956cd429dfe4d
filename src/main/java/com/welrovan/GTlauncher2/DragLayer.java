/*
 * The launcher's root frame, which also runs drags and widget resizing. startDrag draws the source
 * view into a bitmap and adds it as a floating ImageView. From then on onInterceptTouchEvent takes
 * every event, and onTouchEvent moves the picture with the finger. On lift or cancel it removes
 * the picture and calls Launcher.onDrop, saying whether the finger passed the touch slop. A touch
 * down outside an open folder closes it, and one outside the resize frame removes that frame.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The root view of the launcher, holding the desktop, the dock and the app drawer above them. While
 * an item is dragged it takes the touches and moves a picture of the item with the finger; it also
 * holds the resize frames of widgets.
 */
public class DragLayer extends FrameLayout {
    private final Launcher mLauncher;
    /**
     * The distance in pixels a finger must travel before a press counts as a move.
     */
    private final int mTouchSlop;
    /**
     * Holds at most one frame, because addResizeFrame clears the list before adding.
     */
    private final ArrayList<View> mResizeFrames = new ArrayList<View>();
    /**
     * Non-null only while a drag runs; both touch handlers test it.
     */
    private ItemInfo mDragInfo;
    private View mDragSource;
    private View mDragView;
    /**
     * Recorded on every ACTION_DOWN in onInterceptTouchEvent, so startDrag places the picture at
     * the last down point.
     */
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Starts dragging the item of {@code source} from where the finger went down. */
    void startDrag(View source, ItemInfo info) {
        mDragInfo = info;
        mDragSource = source;
        mMoved = false;
        // At least 1x1, because createBitmap throws on a zero size, as for a view not laid out
        // yet.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, source.getWidth()), Math.max(1, source.getHeight()), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(picture));
        ImageView dragView = new ImageView(getContext());
        dragView.setImageBitmap(picture);
        // Added as the last child, so the picture draws above the desktop and the drawer.
        addView(dragView, new LayoutParams(picture.getWidth(), picture.getHeight()));
        mDragView = dragView;
        // The picture sits at the down point, not at the current finger, until the first move.
        moveDragView(mDownX, mDownY);
    }

    private void moveDragView(float x, float y) {
        // Centred on the finger: a 100x120 picture at (300, 400) gets its corner at (250, 340).
        mDragView.setTranslationX(x - mDragView.getLayoutParams().width / 2f);
        mDragView.setTranslationY(y - mDragView.getLayoutParams().height / 2f);
    }

    private void endDrag(float x, float y) {
        ItemInfo info = mDragInfo;
        // Cleared before onDrop, so the following events reach the views normally again.
        mDragInfo = null;
        // The removal is posted instead of done at once, so the picture leaves only after this
        // event and onDrop have run.
        post(new RemoveViewRunnable(mLauncher, this, mDragView));
        mLauncher.onDrop(mDragSource, info, x, y, mMoved);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // A down outside the resize frame removes it. A down inside leaves it to the frame's
            // own touch handling.
            if (!mResizeFrames.isEmpty() && !isOver(mResizeFrames.get(0), mDownX, mDownY)) clearResizeFrames();
            View folder = mLauncher.getOpenFolder();
            if (folder != null && !isOver(folder, mDownX, mDownY)) {
                mLauncher.closeFolder();
                // The down that closes a folder is consumed, so it does not also press whatever
                // lies under it.
                return true;
            }
        }
        if (mDragInfo == null) return false;
        // the first event taken from the item's view is the drag's too
        onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag running, events are handled as by a plain FrameLayout.
        if (mDragInfo == null) return super.onTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDragView(x, y);
                // Once the finger passes the slop, the press becomes a real move and the item menu
                // closes. Smaller jitters keep the menu open.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                    mLauncher.dismissItemMenu();
                }
                break;
            case MotionEvent.ACTION_UP:
                endDrag(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as no move and drops the item back at the down point.
                mMoved = false;
                endDrag(mDownX, mDownY);
                break;
        }
        return true;
    }

    /** True when (x, y) of this layer lies on the view. */
    boolean isOver(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) return false;
        // Compares in this layer's coordinates, taken from window positions. An invisible view is
        // never hit.
        int[] location = getLocationIn(view);
        return x >= location[0] && y >= location[1] && x < location[0] + view.getWidth() && y < location[1] + view.getHeight();
    }

    /** The position of the view's top left corner in this layer. */
    int[] getLocationIn(View view) {
        int[] base = new int[2];
        int[] location = new int[2];
        getLocationInWindow(base);
        view.getLocationInWindow(location);
        // Subtracting this layer's window position turns window coordinates into its own, so a
        // view nested at any depth can be compared with touch points.
        location[0] -= base[0];
        location[1] -= base[1];
        return location;
    }

    /** Puts a frame over the widget view; dragging it changes the widget's span. */
    void addResizeFrame(ItemInfo info, View widget, CellLayout layout) {
        clearResizeFrames();
        ResizeFrame frame = new ResizeFrame(info, widget, layout);
        mResizeFrames.add(frame);
        addView(frame);
        // fit reads the widget's current size and position, so the widget must already be laid
        // out.
        frame.fit();
    }

    public void clearResizeFrames() {
        for (View frame : mResizeFrames) {
            removeView(frame);
        }
        mResizeFrames.clear();
    }

    /** A frame over a widget: its bottom right corner follows the finger, and lifting it sets the span it covers. */
    private class ResizeFrame extends View {
        private final ItemInfo mInfo;
        private final View mWidget;
        private final CellLayout mLayout;
        private float mStartX;
        private float mStartY;

        ResizeFrame(ItemInfo info, View widget, CellLayout layout) {
            super(DragLayer.this.getContext());
            mInfo = info;
            mWidget = widget;
            mLayout = layout;
            setBackgroundResource(R.drawable.resize_frame);
        }

        void fit() {
            int[] location = getLocationIn(mWidget);
            // FrameLayout params whose margins put the frame exactly over the widget.
            LayoutParams lp = new LayoutParams(mWidget.getWidth(), mWidget.getHeight());
            lp.leftMargin = location[0];
            lp.topMargin = location[1];
            setLayoutParams(lp);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            LayoutParams lp = (LayoutParams) getLayoutParams();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the raw point where the frame's size would be 0, so later sizes are
                    // raw finger offsets from it. For example, a 200 px frame touched at raw x 500
                    // gives mStartX 300, and moving to 560 makes it 260 wide.
                    mStartX = ev.getRawX() - lp.width;
                    mStartY = ev.getRawY() - lp.height;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // At least 1 px, however far back the finger goes.
                    lp.width = Math.max(1, (int) (ev.getRawX() - mStartX));
                    lp.height = Math.max(1, (int) (ev.getRawY() - mStartY));
                    setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The size is rounded up to cells counted from the widget's cell. The new span
                    // is kept only if those cells hold no view other than the widget itself.
                    int[] span = mLayout.spanForSize(lp.width, lp.height, mInfo.cellX, mInfo.cellY);
                    if (mLayout.isVacant(mInfo.cellX, mInfo.cellY, span[0], span[1], mWidget)) {
                        mInfo.spanX = span[0];
                        mInfo.spanY = span[1];
                        CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) mWidget.getLayoutParams();
                        cellParams.cellHSpan = span[0];
                        cellParams.cellVSpan = span[1];
                        mWidget.requestLayout();
                        // Only a span that fits is saved. Otherwise the widget and its item keep
                        // their old span.
                        LauncherModel.updateItemInDatabase(getContext(), mInfo);
                    }
                    // Posted so that fit runs after this event, snapping the frame back over the
                    // widget whether or not the resize was kept.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            fit();
                        }
                    });
                    break;
            }
            // Consumes every event so that the whole gesture stays with the frame.
            return true;
        }
    }
}
