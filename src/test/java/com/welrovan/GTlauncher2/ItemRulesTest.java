/*
 * Checks CellLayout's grid arithmetic and GroupedAppAdapter's mapping between flat positions and
 * group and child indices. The grid is 4 × 4, laid out at 400 × 400 px, so each cell is 100 px
 * square. It holds a 2 × 1 item at (1, 1) and a 1 × 1 item at (0, 0), leaving 13 vacant cells.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welrovan.GTlauncher2.adapter.GroupedAppAdapter;
import com.welrovan.GTlauncher2.entity.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The cell, span and grouping rules that moving, adding and resizing items rest on. */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {
    @Test
    public void cellsAreVacantOnlyInTheGridAndOffOtherItems() {
        CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(4, 4);
        View wide = new View(layout.getContext());
        // Covers cells (1, 1) and (2, 1), as the isVacant checks below show.
        layout.addViewToCellLayout(wide, -1, 1, 1, 2, 1);
        layout.addViewToCellLayout(new View(layout.getContext()), -1, 0, 0, 1, 1);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);

        assertFalse(layout.isVacant(2, 1, 1, 1, null));
        // Passing an item as the last argument counts its own cells as free, as when that item
        // itself is being moved.
        assertTrue(layout.isVacant(2, 1, 1, 1, wide));
        assertFalse(layout.isVacant(0, 1, 2, 1, null));
        // Column 3 is wholly free. Spans that run past the grid edge or start at -1 are not
        // vacant, even over free cells.
        assertTrue(layout.isVacant(3, 0, 1, 4, null));
        assertFalse(layout.isVacant(3, 0, 2, 1, null));
        assertFalse(layout.isVacant(-1, 0, 1, 1, null));
        assertEquals(13, layout.getVacantCellCount());

        int[] cell = new int[2];
        // Row 0 from column 1 is the first free 3 × 1 run. A 4 × 2 block fits only in rows 2 and
        // 3, and nothing 4 × 3 fits.
        assertTrue(layout.findVacantCell(cell, 3, 1));
        assertArrayEquals(new int[]{1, 0}, cell);
        assertTrue(layout.findVacantCell(cell, 4, 2));
        assertArrayEquals(new int[]{0, 2}, cell);
        assertFalse(layout.findVacantCell(cell, 4, 3));

        layout.pointToCell(250, 50, 1, 1, cell);
        assertArrayEquals(new int[]{2, 0}, cell);
        // The point lies in cell (3, 3), but a 2 × 2 span there would leave the grid, so the
        // answer is (2, 2).
        layout.pointToCell(390, 390, 2, 2, cell);
        assertArrayEquals(new int[]{2, 2}, cell);
        // 150 px wide needs two 100 px columns and 100 px high needs one row. 500 px is held to
        // the grid's 4 columns, and with the last two arguments at 3, 3 even 500 px comes back 1 ×
        // 1.
        assertArrayEquals(new int[]{2, 1}, layout.spanForSize(150, 100, 0, 0));
        assertArrayEquals(new int[]{1, 1}, layout.spanForSize(500, 10, 3, 3));
        assertArrayEquals(new int[]{4, 2}, layout.spanForSize(500, 200, 0, 0));
    }

    @Test
    public void flatPositionsMapToGroupsAndChildren() {
        // Groups of 2, 0 and 1 apps.
        ArrayList groups = new ArrayList();
        for (int size : new int[]{2, 0, 1}) {
            ArrayList group = new ArrayList();
            for (int i = 0; i < size; i++) {
                AppEntry entry = new AppEntry();
                entry.setLabel("App");
                group.add(entry);
            }
            groups.add(group);
        }
        GroupedAppAdapter adapter = new GroupedAppAdapter(RuntimeEnvironment.getApplication(), groups);
        // Each group adds one header row before its children: 3 headers and 3 apps make 6.
        assertEquals(6, adapter.getCount());
        int[] groupIndex = new int[6];
        int[] childIndex = new int[6];
        for (int i = 0; i < 6; i++) {
            groupIndex[i] = adapter.getGroupIndex(i);
            childIndex[i] = adapter.getChildIndex(i);
            assertEquals(childIndex[i] >= 0, adapter.isEnabled(i));
        }
        assertEquals(Arrays.toString(new int[]{0, 0, 0, 1, 2, 2}), Arrays.toString(groupIndex));
        // Header rows have child index -1 and are disabled; the empty group still gets its header,
        // at position 3.
        assertEquals(Arrays.toString(new int[]{-1, 0, 1, -1, -1, 0}), Arrays.toString(childIndex));
        // Past the last position the group index is -1.
        assertEquals(-1, adapter.getGroupIndex(6));
    }
}
