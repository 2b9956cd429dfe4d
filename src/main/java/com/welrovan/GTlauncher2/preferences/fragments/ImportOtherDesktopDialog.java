/*
 * An AlertDialog that is its own positive-button listener. The constructor sets the title, message
 * and buttons, and OK starts LaunchersActivity from the stored activity. The fragment argument is
 * not kept.
 */
package com.welrovan.GTlauncher2.preferences.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.preferences.LaunchersActivity;

/**
 * Tells what the import of another launcher's desktop does, and opens the list of launchers to
 * import from.
 */
final class ImportOtherDesktopDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final Activity activity;

	ImportOtherDesktopDialog(BackupPreferences fragment, Activity activity) {
		super(activity);
		this.activity = activity;
		setTitle(R.string.import_desktop_title);
		setMessage(activity.getString(R.string.import_detail));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.start_import), this);
		// The cast picks the setButton overload that takes a DialogInterface.OnClickListener; a
		// null listener lets Cancel simply close the dialog.
		setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LaunchersActivity.class));
	}
}
