/*
 * Besides handling its own export click, the class holds two static helpers that the other backup
 * listeners reuse: prefsFile gives the path of the settings file, and copy copies a file and shows
 * a success or failure toast.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies the settings file to the pref backup folder as "name.bak", with the name the user typed.
 */
final class XmlExportOkListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;
	private final EditText input;

	XmlExportOkListener(BackupPreferences fragment, EditText input) {
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		copy(fragment.context, prefsFile(fragment.context), new File(fragment.prefDir, input.getText() + ".bak"),
				R.string.preference_xml_export_success, R.string.preference_xml_export_failed);
	}

	/** The settings file that the preference pages and AppSettings write. */
	static File prefsFile(Context context) {
		// The path is built by hand from the app's data directory rather than asked of the
		// framework.
		return new File(context.getApplicationInfo().dataDir, "shared_prefs/com.welrovan.GTlauncher2_preferences.xml");
	}

	/** Copies a file and shows whether it worked; answers true when it did. */
	static boolean copy(Context context, File source, File target, int successRes, int failRes) {
		boolean done;
		try {
			AppUtils.copyFile(source, target);
			done = true;
		} catch (IOException e) {
			// Only IOException is caught; any other exception from copyFile goes to the caller
			// with no toast.
			done = false;
		}
		// The toast always shows, so each caller needs only the returned flag to decide what to do
		// next.
		Toast.makeText(context, done ? successRes : failRes, Toast.LENGTH_SHORT).show();
		return done;
	}
}
