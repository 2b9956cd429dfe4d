/*
 * Checks LauncherModel's dock page arithmetic against small worked cases.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule the dock rests on: its page arithmetic. */
public class LauncherRulesTest {
    @Test
    public void dockPagesRingFromTheMiddlePage() {
        // five cells a page; the start page is child 0 for 1-2 pages, 1 for 3-4 pages, 2 for 5
        assertEquals(0, LauncherModel.getPageIndex(1, 0));
        // Arguments are the page count and a logical page; (3,2) wraps because the order is
        // children 1, 2, 0.
        assertEquals(1, LauncherModel.getPageIndex(2, 1));
        assertEquals(1, LauncherModel.getPageIndex(3, 0));
        assertEquals(0, LauncherModel.getPageIndex(3, 2));
        assertEquals(2, LauncherModel.getPageIndex(5, 0));
        assertEquals(1, LauncherModel.getPageIndex(5, 4));
        // With five cells a page, cell 7 is on screen 7 / 5 = 1.
        assertEquals(1, LauncherModel.getScreenForIndex(7));
        // With 3 pages, child 1 holds cells 0–4, child 2 holds cells 5–9 and child 0 holds cells
        // 10–14; out of range gives -1.
        assertEquals(0, LauncherModel.getFirstCellIndex(3, 1));
        assertEquals(5, LauncherModel.getFirstCellIndex(3, 2));
        assertEquals(10, LauncherModel.getFirstCellIndex(3, 0));
        assertEquals(-1, LauncherModel.getFirstCellIndex(3, 3));
        assertEquals(-1, LauncherModel.getFirstCellIndex(3, -1));
    }
}
