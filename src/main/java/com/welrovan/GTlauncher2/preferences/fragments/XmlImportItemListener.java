/*
 * Restore handler: the tapped index picks a name from backups, which must follow the dialog's row
 * order. The file of that name under prefDir is copied onto prefsFile, and only a successful copy
 * raises the restart flag.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.content.DialogInterface;

import com.welrovan.GTlauncher2.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Copies the chosen settings backup over the settings file; the page restarts the app when it
 * stops, so that the restored values are read.
 */
final class XmlImportItemListener implements DialogInterface.OnClickListener {
	final BackupPreferences fragment;
	private final ArrayList<String> backups;

	XmlImportItemListener(BackupPreferences fragment, ArrayList<String> backups) {
		this.fragment = fragment;
		this.backups = backups;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File backup = new File(fragment.prefDir, backups.get(which) + ".bak");
		if (XmlExportOkListener.copy(fragment.context, backup, XmlExportOkListener.prefsFile(fragment.context),
				R.string.preference_xml_import_success, R.string.preference_xml_import_failed)) {
			// Left unset on failure, so a failed restore does not restart the app.
			fragment.restartNeeded = true;
		}
	}
}
