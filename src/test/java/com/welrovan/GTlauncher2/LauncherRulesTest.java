package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the home screen rests on: the vacant-cell search and the dock's page arithmetic. */
public class LauncherRulesTest {
    @Test
    public void findVacantCellTakesTheFirstFreeAreaRowByRow() {
        boolean[][] occupied = new boolean[4][3];
        occupied[0][0] = occupied[1][0] = occupied[0][1] = occupied[3][1] = occupied[0][2] = true;
        int[] cell = new int[2];
        assertTrue(CellLayout.findVacantCell(cell, 1, 1, 4, 3, occupied));
        assertArrayEquals(new int[]{2, 0}, cell);
        assertTrue(CellLayout.findVacantCell(cell, 2, 2, 4, 3, occupied));
        assertArrayEquals(new int[]{1, 1}, cell);
        assertFalse(CellLayout.findVacantCell(cell, 4, 1, 4, 3, occupied));
        assertFalse(CellLayout.findVacantCell(cell, 1, 4, 4, 3, occupied));
    }

    @Test
    public void dockPagesRingFromTheMiddlePage() {
        // five cells a page; the start page is child 0 for 1-2 pages, 1 for 3-4 pages, 2 for 5
        assertEquals(0, LauncherModel.getPageIndex(1, 0));
        assertEquals(1, LauncherModel.getPageIndex(2, 1));
        assertEquals(1, LauncherModel.getPageIndex(3, 0));
        assertEquals(0, LauncherModel.getPageIndex(3, 2));
        assertEquals(2, LauncherModel.getPageIndex(5, 0));
        assertEquals(1, LauncherModel.getPageIndex(5, 4));
        assertEquals(1, LauncherModel.getScreenForIndex(7));
        assertEquals(0, LauncherModel.getFirstCellIndex(3, 1));
        assertEquals(5, LauncherModel.getFirstCellIndex(3, 2));
        assertEquals(10, LauncherModel.getFirstCellIndex(3, 0));
        assertEquals(-1, LauncherModel.getFirstCellIndex(3, 3));
        assertEquals(-1, LauncherModel.getFirstCellIndex(3, -1));
    }
}
