/*
 * Handles this launcher's own install-shortcut broadcast by trying the launcher's current screen
 * first, then screens 0 to 4 in order, skipping the one already tried, until installInScreen
 * reports success. installInScreen marks the cells taken by items with container -100 on that
 * screen, looks for a free 1x1 cell and adds the shortcut through LauncherModel with a toast.
 */
package com.welrovan.GTlauncher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

public class InstallShortcutReceiver extends BroadcastReceiver {
    // Cell found by the last vacancy search
    private final int[] lastVacantCell = new int[2];

    @Override
	public void onReceive(Context context, Intent data) {
        if("com.welrovan.GTlauncher2.action.INSTALL_SHORTCUT".equals(data.getAction())){
        	int screen = Launcher.getScreen();
        	if (!installInScreen(context, data, screen)) {
                // For example with current screen 2 the order is 2, 0, 1, 3, 4.
                for (int k = 0; k < 5; k++) {
                    if (k == screen) continue;
                    if (installInScreen(context, data, k)) {
                        break;
                    }
                }
            }
        }
    }

    /** 
     * Tries to install the shortcut in the specified screen. Looks on the screen to see where there
     * is an empty spot that can fit the icon. 
     * 
     * @return true if the shortcut is installed, otherwise false
     */
    private boolean installInScreen(Context context, Intent data, int screen) {
        final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

        // First, make sure that there is free space to add the shortcut
        final int[] tmpEmptyCell = lastVacantCell;
        final int xCount = LauncherModel.getCellCountX();
        final int yCount = LauncherModel.getCellCountY();
        final boolean[][] occupied = new boolean[xCount][yCount];

        ArrayList<ItemInfo> items = LauncherModel.getWorkspaceItems(context);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = items.get(i);
            if (item.container == -100L) {
                if (item.screen == screen) {
                    int cellX = item.cellX;
                    int cellY = item.cellY;
                    int spanX = item.spanX;
                    int spanY = item.spanY;

                    // Spans are cut at the grid edge, e.g. cellX 3 with spanX 2 on a 4-column grid
                    // marks only column 3.
                    for (int x = cellX; x < cellX + spanX && x < xCount; x++) {
                        for (int y = cellY; y < cellY + spanY && y < yCount; y++) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
        }

        // tmpEmptyCell is the same array as lastVacantCell, so the coordinates passed to
        // addShortcut are whatever this search leaves there.
        if (CellLayout.findVacantCell(tmpEmptyCell, 1, 1, xCount, yCount, occupied)) {
            Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            // Without a shortcut intent the method returns false, so the caller moves on to the
            // next screen.
            if (intent != null) {
                if (intent.getAction() == null) {
                    intent.setAction(Intent.ACTION_VIEW);
                }

                // Defaults to true, so the existence check runs only when the sender passes false.
                boolean allowDuplicate = data.getBooleanExtra("duplicate", true);
                if (allowDuplicate || !LauncherModel.shortcutExists(context, name, intent)) {
                    final LauncherApplication app = (LauncherApplication)context.getApplicationContext();
                    app.getModel();

                    // Update the model
                    LauncherModel.addShortcut(context, data, screen, lastVacantCell[0], lastVacantCell[1]);

                    String msg = context.getString(R.string.shortcut_installed, name);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    String msg = context.getString(R.string.shortcut_duplicate, name);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // Returns true even after a duplicate is refused, so no other screen is tried.
                return true;
            }
        } else {
            // Shown for each full screen tried, so up to five toasts appear when every screen is
            // full.
            Toast.makeText(context, context.getString(R.string.completely_out_of_space), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
