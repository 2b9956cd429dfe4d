/*
 * One-method contract; each implementation decides what launching does.
 */
package com.welrovan.GTlauncher2.launch;

/**
 * An action a gesture can run.
 */
public interface LaunchableItem {
	void launchPackage();
}
