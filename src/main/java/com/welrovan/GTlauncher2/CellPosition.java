/*
 * Holds a cell's grid position and span, all of which start at zero.
 */
package com.welrovan.GTlauncher2;

final class CellPosition {
	int cellX;
	int cellY;
	int spanX;
	int spanY;
	final Launcher launcher;

	CellPosition(Launcher launcher) {
		this.launcher = launcher;
		cellX = 0;
		cellY = 0;
		spanX = 0;
		spanY = 0;
	}
}
