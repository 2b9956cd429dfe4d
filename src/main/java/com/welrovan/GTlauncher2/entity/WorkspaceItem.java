/*
 * Tracks one item placed in a CellLayout, with its position, selection and dirty flags and an
 * optional icon bitmap. The bitmap stays held until recycleIcon frees it.
 */
package com.welrovan.GTlauncher2.entity;

import android.graphics.Bitmap;

import com.welrovan.GTlauncher2.CellLayout;

public final class WorkspaceItem {
	private int position;
	private CellLayout parentLayout;
	private boolean selected;
	private boolean dirty;
	private Bitmap icon;
	
	public WorkspaceItem() {
		
	}
	
	/**
	 * Leaves selected false and icon null; only position and parent layout are supplied.
	 */
	public WorkspaceItem(int position, CellLayout parentLayout) {
		this.position = position;
		this.parentLayout = parentLayout;
		this.dirty = false;
	}
	
	public final void setPosition(int position) {
		this.position = position;
	}
	public final CellLayout getParentLayout() {
		return parentLayout;
	}
	public final void setParentLayout(CellLayout parentLayout) {
		this.parentLayout = parentLayout;
	}
	public final boolean isSelected() {
		return selected;
	}
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	public final boolean isDirty() {
		return dirty;
	}
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	public final Bitmap getIcon() {
		return icon;
	}
	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	public final void recycleIcon() {
		// Skips a null or already recycled bitmap. Clearing the field afterwards makes getIcon
		// return null and turns a second call into a no-op.
		if (icon != null && !icon.isRecycled()) {
			icon.recycle();
			icon = null;
		}
	}
}
