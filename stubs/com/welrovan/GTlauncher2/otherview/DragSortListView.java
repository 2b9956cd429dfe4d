/*
 * Stand-in for DragSortListView of the drag-sort-listview library (DSLV), in the package the code names.
 * Own code with the called members only: a ListView whose row can be dragged to a new place; the
 * FloatViewManager gives the picture that follows the finger and the DropListener hears where it landed.
 */
package com.welrovan.GTlauncher2.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDestroyFloatView(View floatView);
	}

	private DropListener dropListener;
	private FloatViewManager floatViewManager;
	private View floatView;
	private int dragFrom = INVALID_POSITION;
	private int floatY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	public boolean isDragging() {
		return dragFrom != INVALID_POSITION;
	}

	/** Lifts the row at position; y is the touch point in list coordinates. */
	public boolean startDrag(int position, int y) {
		if (isDragging() || floatViewManager == null || position == INVALID_POSITION)
			return false;
		floatView = floatViewManager.onCreateFloatView(position);
		if (floatView == null)
			return false;
		floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
		dragFrom = position;
		floatY = y;
		invalidate();
		return true;
	}

	/**
	 * This only moves the picture. DSLV's list also shifts the other rows to open a gap, hides the
	 * lifted row, and scrolls when the finger nears an edge; here the rows stay still and
	 * unscrolled.
	 */
	public void dragTo(int y) {
		floatY = y;
		invalidate();
	}

	/** Puts the row down at the row under y (the first or last row when y is past them). */
	public void stopDrag(int y) {
		if (!isDragging())
			return;
		int from = dragFrom;
		int to = pointToPosition(getWidth() / 2, Math.max(0, Math.min(y, getHeight() - 1)));
		if (to == INVALID_POSITION)
			to = y < 0 ? getFirstVisiblePosition() : getCount() - 1;
		dragFrom = INVALID_POSITION;
		floatViewManager.onDestroyFloatView(floatView);
		floatView = null;
		invalidate();
		if (dropListener != null)
			dropListener.drop(from, to);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(0, floatY - floatView.getHeight() / 2);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
