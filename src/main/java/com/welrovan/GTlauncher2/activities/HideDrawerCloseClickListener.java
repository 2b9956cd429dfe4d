/*
 * Close button handler: it finishes the activity only while backAllowed is set, and otherwise
 * shows a toast, so the screen stays open while loading or saving runs.
 */
package com.welrovan.GTlauncher2.activities;

import android.view.View;
import android.widget.Toast;

final class HideDrawerCloseClickListener implements View.OnClickListener {

    final HideDrawerAppActivity activity;

    HideDrawerCloseClickListener(HideDrawerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.backAllowed) {
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, 2131100283, 0).show();
        }
    }
}
