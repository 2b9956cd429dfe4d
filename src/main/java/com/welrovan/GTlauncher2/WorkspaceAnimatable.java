package com.welrovan.GTlauncher2;

import android.animation.Animator;

/**
 * A view that the launcher moves in over the desktop and out again.
 */
interface WorkspaceAnimatable {
    /** The transition ended; {@code toWorkspace} is true when the desktop shows again. */
    void onTransitionEnd(Launcher launcher, Animator animation, boolean toWorkspace);
}
