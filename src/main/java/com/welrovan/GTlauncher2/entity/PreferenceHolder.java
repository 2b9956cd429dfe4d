/*
 * Pairs an AppInfo with an enabled flag; preferences stay null and enabled false until their
 * setters run.
 */
package com.welrovan.GTlauncher2.entity;

import com.welrovan.GTlauncher2.AppInfo;

public final class PreferenceHolder {

	private boolean enabled;
	private AppInfo preferences;
	
	public final AppInfo getPreferences() {
		return preferences;
	}
	public final void setPreferences(AppInfo preferences) {
		this.preferences = preferences;
	}
	public final boolean isEnabled() {
		return enabled;
	}
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
}
