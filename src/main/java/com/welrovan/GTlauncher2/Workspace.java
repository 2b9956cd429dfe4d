/*
 * Builds the desktop pages once, at construction, and places item views in their cells, with dock
 * items going to the Hotseat's pages. The content is not refreshable, so invalidatePageData never
 * rebuilds them. Every page change is reported to Launcher and drawn as a dot indicator.
 * dispatchTouchEvent sees all touches before the children do and sorts them into one-finger
 * slides, double taps and two-finger turns, pinches and slides. It asks Launcher to run the match
 * and still passes every event on.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppSettings;

/**
 * The desktop: AppSettings.getScreenCount pages of desktop cells, opening on the default screen.
 */
public class Workspace extends PagedView {
    private final Launcher mLauncher;
    TextView mScrollIndicator;
    View mDockDivider;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The context must be the Launcher, which also handles clicks and long clicks on an empty
        // page.
        mLauncher = (Launcher) context;
        mContentIsRefreshable = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = AppSettings.getScreenCount(context);
        for (int i = 0; i < count; i++) {
            CellLayout page = (CellLayout) inflater.inflate(R.layout.workspace_screen, this, false);
            // The grid size comes from LauncherModel, so loadGridSize must already have run for
            // the settings to apply.
            page.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
            page.setOnClickListener(mLauncher);
            page.setOnLongClickListener(mLauncher);
            addView(page);
        }
        // snapToPage clamps a default screen that lies beyond the last page.
        snapToPage(AppSettings.getDefaultScreen(context));
    }

    @Override
    public void syncPages() {
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
    }

    @Override
    public void snapToPage(int page) {
        super.snapToPage(page);
        // Launcher is told the page on every snap, including the one from the constructor.
        Launcher.setScreen(mCurrentPage);
        // The indicator is still null while the constructor runs, so the first snap draws no dots.
        if (mScrollIndicator != null) {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < getPageCount(); i++) {
                // A filled dot marks the current page: 3 pages on page 1 give ○●○.
                dots.append(i == mCurrentPage ? '\u25CF' : '\u25CB');
            }
            mScrollIndicator.setText(dots);
        }
    }

    /**
     * Puts an item view in its cell: on desktop page {@code screen}, or for the dock (container
     * -101) on the page of dock index {@code screen} (a negative index: the dock's current page).
     */
    void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY, boolean insertAtFirst) {
        CellLayout layout;
        if (container == -101L) {
            layout = mLauncher.getHotseat().getCellLayout(screen);
        } else {
            layout = (CellLayout) getChildAt(screen);
        }
        // A screen with no page drops the view without adding it.
        if (layout == null) return;
        // Index 0 puts the view first among the layout's children; -1 appends it.
        layout.addViewToCellLayout(child, insertAtFirst ? 0 : -1, x, y, spanX, spanY);
    }

    void hideScrollingIndicator(boolean hide) {
        mScrollIndicator.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    void hideDockDivider(boolean hide) {
        mDockDivider.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }
    // Gestures: where the touch's fingers went down, and when the last tap ended.
    private final float[] mGestureStart = new float[4];
    private int mGestureFingers;
    private long mGestureDownTime, mLastTapTime;

    /** Watches every touch on the desktop for the gestures of the gesture settings, and has Launcher run them. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 80 density-independent pixels, which is 160 pixels at density 2.
        float minDistance = 80 * getResources().getDisplayMetrics().density;
        int gesture = -1;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch restarts the count at one finger.
                mGestureFingers = 1;
                mGestureStart[0] = ev.getX();
                mGestureStart[1] = ev.getY();
                mGestureDownTime = ev.getEventTime();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mGestureFingers = ev.getPointerCount();
                // Only the second finger's arrival records both starts; a third finger sets the
                // count to 3, and then no two-finger gesture is classified.
                if (mGestureFingers == 2) {
                    mGestureStart[0] = ev.getX(0);
                    mGestureStart[1] = ev.getY(0);
                    mGestureStart[2] = ev.getX(1);
                    mGestureStart[3] = ev.getY(1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mGestureFingers == 2) {
                    gesture = classifyTwoFingers(mGestureStart, new float[]{ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)}, minDistance);
                }
                // Zero here keeps the last finger's ACTION_UP from also being read as a one-finger
                // gesture.
                mGestureFingers = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (mGestureFingers == 1) {
                    float dx = ev.getX() - mGestureStart[0], dy = ev.getY() - mGestureStart[1];
                    // A tap moves less than the touch slop and lifts before the long-press
                    // timeout.
                    boolean tap = Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop() && ev.getEventTime() - mGestureDownTime < ViewConfiguration.getLongPressTimeout();
                    // A tap that went down within the double-tap timeout after the last single tap
                    // ended is a double tap; a touch that is not a tap is classified as a slide.
                    gesture = tap ? (mGestureDownTime - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout() ? Launcher.GESTURE_DOUBLE_TAP : -1)
                            : classifyOneFinger(dx, dy, minDistance);
                    // Only a single tap is remembered; a double tap or a slide resets it to 0, so
                    // a third tap starts over.
                    mLastTapTime = tap && gesture < 0 ? ev.getEventTime() : 0;
                }
                break;
        }
        if (gesture >= 0) mLauncher.runGesture(gesture);
        // Gestures never consume the event, so pages and items still get every touch.
        return super.dispatchTouchEvent(ev);
    }

    /** One finger that moved (dx, dy): a slide up or down at least minDistance long and mostly vertical; else -1. */
    static int classifyOneFinger(float dx, float dy, float minDistance) {
        // The slide must be at least minDistance long and at least twice as vertical as
        // horizontal: with minDistance 160, dy -200 with dx 80 is a slide up, while dx 120 is not.
        if (Math.abs(dy) < minDistance || Math.abs(dy) < 2 * Math.abs(dx)) return -1;
        // Screen y grows downward, so a negative dy is upward.
        return dy < 0 ? Launcher.GESTURE_SLIDE_UP : Launcher.GESTURE_SLIDE_DOWN;
    }

    /**
     * Two fingers from start to end (x0, y0, x1, y1 each): a turn of 45 degrees or more, a pinch that shrinks the
     * distance between them below 0.7 of it or grows it past 1/0.7, or a slide of both up or down; else -1.
     */
    static int classifyTwoFingers(float[] start, float[] end, float minDistance) {
        double turn = Math.toDegrees(Math.atan2(end[3] - end[1], end[2] - end[0]) - Math.atan2(start[3] - start[1], start[2] - start[0]));
        // The raw difference lies between -360 and 360, so adding 540 keeps the modulo positive
        // and the result falls in -180 to 180: a raw 350 becomes (890 % 360) - 180 = -10.
        turn = (turn + 540) % 360 - 180;
        // A turn wins over a pinch or a slide; with y pointing down, a positive angle turns
        // clockwise on screen.
        if (Math.abs(turn) >= 45) return turn > 0 ? Launcher.GESTURE_CLOCKWISE : Launcher.GESTURE_COUNTER_CLOCKWISE;
        double ratio = Math.hypot(end[2] - end[0], end[3] - end[1]) / Math.hypot(start[2] - start[0], start[3] - start[1]);
        // Example: fingers 400 pixels apart that end 250 apart give 0.625, a pinch in.
        if (ratio < 0.7) return Launcher.GESTURE_PINCH_IN;
        if (ratio > 1 / 0.7) return Launcher.GESTURE_PINCH_OUT;
        float dy0 = end[1] - start[1], dy1 = end[3] - start[3];
        int slide0 = classifyOneFinger(end[0] - start[0], dy0, minDistance), slide1 = classifyOneFinger(end[2] - start[2], dy1, minDistance);
        // Both fingers must slide the same way; one slide alone, or none, is no gesture.
        if (slide0 < 0 || slide0 != slide1) return -1;
        return slide0 == Launcher.GESTURE_SLIDE_UP ? Launcher.GESTURE_TWO_SLIDE_UP : Launcher.GESTURE_TWO_SLIDE_DOWN;
    }
}
