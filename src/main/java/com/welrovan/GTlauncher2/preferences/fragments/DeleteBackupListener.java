/*
 * Two-step delete: the static ask shows a confirm dialog whose OK button carries a new listener
 * bound to the file and the list dialog. Cancel has no listener and just closes the confirm
 * dialog.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.GTlauncher2.R;

import java.io.File;

/**
 * Deletes a backup once the user confirms, and closes the backup list it was picked from.
 */
final class DeleteBackupListener implements DialogInterface.OnClickListener {
	private final File backup;
	private final AlertDialog listDialog;

	DeleteBackupListener(File backup, AlertDialog listDialog) {
		this.backup = backup;
		this.listDialog = listDialog;
	}

	static void ask(Context context, File backup, AlertDialog listDialog) {
		new AlertDialog.Builder(context).setMessage(R.string.preference_delete_backup)
				.setPositiveButton(android.R.string.ok, new DeleteBackupListener(backup, listDialog))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		backup.delete();
		// The list dialog is closed whether or not delete succeeded, since its result is ignored;
		// the list rows are not refreshed here.
		listDialog.dismiss();
	}
}
