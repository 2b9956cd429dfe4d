/*
 * Runs when a cling's hide animation ends: the cling is taken out of layout, its resources are
 * cleaned up, and the given key is set to true in the launcher's private preferences file.
 */
package com.welrovan.GTlauncher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ClingDismissListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final Cling mCling;
    private final String mDismissKey;

    ClingDismissListener(Launcher launcher, Cling cling, String dismissKey) {
        this.launcher = launcher;
        this.mCling = cling;
        this.mDismissKey = dismissKey;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE frees the cling's layout space as well as hiding it.
        this.mCling.setVisibility(View.GONE);
        this.mCling.cleanup();
        SharedPreferences.Editor editor =
                this.launcher.getSharedPreferences("com.welrovan.GTlauncher2" + ".prefs",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean(this.mDismissKey, true);
        // commit writes synchronously on this thread, so the flag is stored by the time the method
        // returns.
        editor.commit();
    }
}
