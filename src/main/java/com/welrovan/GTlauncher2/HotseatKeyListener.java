/*
 * Lets a D-pad page through the dock. Left and right presses snap the Hotseat one page back or
 * forward, and any other key is left to default handling.
 */
package com.welrovan.GTlauncher2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Left and right keys move the dock to its previous and next page.
 */
class HotseatKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the down event acts, so one press moves one page.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // The listener must be set on a Hotseat, or this cast fails.
        Hotseat hotseat = (Hotseat) view;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            hotseat.snapToPage(hotseat.getCurrentPage() - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            hotseat.snapToPage(hotseat.getCurrentPage() + 1);
            return true;
        }
        return false;
    }
}
