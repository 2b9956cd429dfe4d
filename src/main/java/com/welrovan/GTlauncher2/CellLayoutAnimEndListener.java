/*
 * When an animation ends, clears the folder leave-behind on the CellLayout it was given. A null
 * layout is allowed and is simply skipped.
 */
package com.welrovan.GTlauncher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CellLayoutAnimEndListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	private final CellLayout layout;

	CellLayoutAnimEndListener(Launcher launcher, CellLayout cellLayout) {
		this.launcher = launcher;
		layout = cellLayout;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (layout != null)
			layout.clearFolderLeaveBehind();
	}
}
