/*
 * Holds the application context and one cached LaunchableItem per gesture as process-wide static
 * fields. Every reader and writer in the process shares each cache, and there is no locking.
 */
package com.welrovan.GTlauncher2.database;

import android.content.Context;

import com.welrovan.GTlauncher2.launch.LaunchableItem;

/**
 * Process-wide application context, and the cached action of each gesture (null until the gesture
 * is next run, and again after its setting changes).
 */
public final class AppContextHolder {
	public static Context context;

	public static LaunchableItem pinchInCache;
	public static LaunchableItem pinchOutCache;
	public static LaunchableItem singleSlideUpCache;
	public static LaunchableItem singleSlideDownCache;
	public static LaunchableItem doubleClickCache;
	public static LaunchableItem doubleSlideUpCache;
	public static LaunchableItem doubleSlideDownCache;
	public static LaunchableItem clockWiseCache;
	public static LaunchableItem counterClockWiseCache;
	public static LaunchableItem homeButtonCache;
}
