package com.welrovan.GTlauncher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
        mLauncher = (Launcher) context;
        mContentIsRefreshable = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = AppSettings.getScreenCount(context);
        for (int i = 0; i < count; i++) {
            CellLayout page = (CellLayout) inflater.inflate(R.layout.workspace_screen, this, false);
            page.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
            page.setOnClickListener(mLauncher);
            page.setOnLongClickListener(mLauncher);
            addView(page);
        }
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
        Launcher.setScreen(mCurrentPage);
        if (mScrollIndicator != null) {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < getPageCount(); i++) {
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
        if (layout == null) return;
        layout.addViewToCellLayout(child, insertAtFirst ? 0 : -1, x, y, spanX, spanY);
    }

    void hideScrollingIndicator(boolean hide) {
        mScrollIndicator.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    void hideDockDivider(boolean hide) {
        mDockDivider.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }
}
