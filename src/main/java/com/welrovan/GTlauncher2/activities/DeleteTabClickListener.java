/*
 * Asks for confirmation before deleting a tab. A click on a row's delete icon builds an alert
 * dialog whose positive button runs DeleteTabConfirmListener for that row and whose negative
 * button does nothing.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.AlertDialog;
import android.view.View;

final class DeleteTabClickListener implements android.view.View.OnClickListener
{

	DeleteTabClickListener( TabListAdapter tablistadapter )
	{
		super();
		adapter = tablistadapter;
	}

	public final void onClick( View view )
	{
		// The tag holds the row position set by TabListAdapter.getView, and it is parsed back to
		// an int here.
		int i = Integer.parseInt( view.getTag().toString() );

		AlertDialog.Builder alertdialog_builder = new android.app.AlertDialog.Builder( adapter.pager.getActivity() ).setTitle( 2131099797 )
				.setMessage( 2131099798 ).setIcon( 0x1080027 );
		android.content.DialogInterface.OnClickListener onclicklistener = new DeleteTabConfirmListener( this, i );

		AlertDialog.Builder alertdialog_builder1 = alertdialog_builder.setPositiveButton( 2131099800, onclicklistener );
		android.content.DialogInterface.OnClickListener onclicklistener1 = new DeleteTabCancelListener( this );

		AlertDialog alertdialog = alertdialog_builder1.setNegativeButton( 2131099799, onclicklistener1 ).create();
		alertdialog.show();
	}

	final TabListAdapter adapter;
}
