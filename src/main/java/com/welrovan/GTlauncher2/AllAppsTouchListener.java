/*
 * Reports the start of a touch on the all-apps button to the launcher; onTouch returns false, so
 * the view's own click handling still receives the event.
 */
package com.welrovan.GTlauncher2;

import android.view.MotionEvent;
import android.view.View;

final class AllAppsTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    AllAppsTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View view,
                                 MotionEvent event) {
        // Masking with 0xFF keeps only the action code, where 0 is ACTION_DOWN and 1 is ACTION_UP.
        switch (event.getAction() & 0xFF) {
            case 0:
                this.launcher.onTouchDownAllAppsButton(view);
            case 1:
        }
        return false;
    }
}
