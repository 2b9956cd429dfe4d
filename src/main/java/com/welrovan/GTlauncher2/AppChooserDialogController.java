/*
 * Builds a list dialog whose rows come from a DialogChoiceAdapter and routes the dialog's events
 * back to the Launcher. Showing the dialog sets launcher.mWaitingForResult, and cancelling or
 * dismissing it clears that flag and closes launcher dialog 1. A click looks up the tapped
 * DialogChoice and dispatches on its action code. createDialog must run before any click, because
 * it creates the adapter that onClick reads.
 */
package com.welrovan.GTlauncher2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

final class AppChooserDialogController implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	/**
	 * Replaced on every createDialog call and null until the first one.
	 */
	private DialogChoiceAdapter adapter;
	final Launcher launcher;

	private AppChooserDialogController(Launcher launcher) {
		this.launcher = launcher;
	}

	// The second parameter only selects this constructor
	AppChooserDialogController(Launcher launcher, byte unused) {
		this(launcher);
	}

	final Dialog createDialog() {
		adapter = new DialogChoiceAdapter(launcher);
		AlertDialog.Builder builder = new AlertDialog.Builder(launcher, 2);
		builder.setAdapter(adapter, this);
		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		launcher.mWaitingForResult = false;
		dismissWaitDialog();
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		launcher.mWaitingForResult = false;
		dismissWaitDialog();
	}

	/**
	 * Any exception from dismissDialog is swallowed, for example when dialog 1 was never shown, so
	 * the callbacks always finish.
	 */
	private void dismissWaitDialog() {
		try {
			launcher.dismissDialog(1);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dismissWaitDialog();
		// The which index is the tapped row. Action 1 opens the widgets tab, 2 opens the apps tab
		// and 3 starts the wallpaper picker. Any other code only closes dialog 1.
		switch (((DialogChoice) adapter.getItem(which)).action) {
		case 1:
			if (launcher.mAppsCustomizeTabHost != null)
				launcher.mAppsCustomizeTabHost.selectWidgetsTab();
			launcher.showAllApps(true);
			break;
		case 2:
			if (launcher.mAppsCustomizeTabHost != null)
				launcher.mAppsCustomizeTabHost.selectAppsTab();
			launcher.showAllApps(true);
			break;
		case 3:
			launcher.startWallpaper();
			break;
		}
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		launcher.mWaitingForResult = true;
	}
}
