/*
 * Stand-in for DragSortController of the drag-sort-listview library (DSLV), in the package the code names.
 * Own code with the called members only: as the list's touch listener it lifts a row on a long press
 * (drag-init mode 2, the one the code sets), moves it with the finger and drops it where the finger is
 * lifted; as the FloatViewManager it draws the lifted row as a picture.
 */
package com.welrovan.GTlauncher2.otherview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragSortController extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, DragSortListView.FloatViewManager {

	public static final int ON_LONG_PRESS = 2;

	private final DragSortListView listView;
	private final GestureDetector detector;
	private int dragInitMode;
	private boolean sortEnabled = true;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
		detector = new GestureDetector(listView.getContext(), this);
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (listView.isDragging()) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE)
				listView.dragTo((int) event.getY());
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				listView.stopDrag((int) event.getY());
			return true;
		}
		detector.onTouchEvent(event);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Only the long-press mode starts a drag here. DSLV's controller also starts drags in its
		// on-down and on-drag modes, and it can remove rows by fling or click, which this stub
		// never does.
		if (dragInitMode != ON_LONG_PRESS || !sortEnabled)
			return;
		int position = listView.pointToPosition((int) e.getX(), (int) e.getY());
		if (listView.startDrag(position, (int) e.getY())) {
			// the list stops its own press handling: the finger now moves the row
			MotionEvent cancel = MotionEvent.obtain(e);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			listView.onTouchEvent(cancel);
			cancel.recycle();
		}
	}

	@Override
	public View onCreateFloatView(int position) {
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		ImageView image = new ImageView(listView.getContext());
		image.setImageBitmap(bitmap);
		return image;
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		((BitmapDrawable) ((ImageView) floatView).getDrawable()).getBitmap().recycle();
	}
}
