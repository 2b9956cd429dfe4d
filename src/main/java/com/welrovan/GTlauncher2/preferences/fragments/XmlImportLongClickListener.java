/*
 * Turns a long press on a row of the backup import list into a request to delete that backup file,
 * handing the file and the open import dialog to DeleteBackupListener.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

/**
 * A long press on a settings backup asks whether to delete it.
 */
final class XmlImportLongClickListener implements AdapterView.OnItemLongClickListener {
	final BackupPreferences fragment;
	private final ArrayList<String> backups;
	private final AlertDialog dialog;

	XmlImportLongClickListener(BackupPreferences fragment, ArrayList<String> backups, AlertDialog dialog) {
		this.fragment = fragment;
		this.backups = backups;
		this.dialog = dialog;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Rows hold bare names, so a row "daily" maps to daily.bak in prefDir; returning true
		// keeps a normal item click from following the long press.
		DeleteBackupListener.ask(fragment.context, new File(fragment.prefDir, backups.get(position) + ".bak"), dialog);
		return true;
	}
}
