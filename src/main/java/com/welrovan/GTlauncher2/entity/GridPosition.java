/*
 * Mutable column and row of a grid cell; both start at 0 until set.
 */
package com.welrovan.GTlauncher2.entity;

public final class GridPosition {
	private int column;
	private int row;
	
	public final int getColumn() {
		return column;
	}
	public final void setColumn(int column) {
		this.column = column;
	}
	public final int getRow() {
		return row;
	}
	public final void setRow(int row) {
		this.row = row;
	}
	
}
