/*
 * Persists a tab on a worker thread. It updates the tab's name in the tabname table, empties the
 * tab's own table (named gt followed by the id), and inserts one row of app_name and app_class for
 * each entry in the activity's hiddenItems. The database is closed at the end.
 */
package com.welrovan.GTlauncher2.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.welrovan.GTlauncher2.database.DatabaseManager;
import com.welrovan.GTlauncher2.entity.HideAppItem;

final class SaveTabRunnable implements Runnable
{

	public SaveTabRunnable( UpdateAppsForTab updateappsfortab, int i, String s )
	{
		super();
		activity = updateappsfortab;
		tabId = i;
		tabName = s;
	}

	public final void run()
	{
		SQLiteDatabase sqlitedatabase = DatabaseManager.getDatabase( activity );
		// Single quotes in the name are swapped for a marker string so they cannot end the SQL
		// text literal.
		String s = ( new StringBuilder() ).append( "update tabname set tab_name = '" ).append( tabName.replace( "'", "gtdevreplace" ) )
				.append( "' where tabId = " ).append( tabId ).toString();
		sqlitedatabase.execSQL( s );
		// Deleting first makes the table hold exactly the current list. For example, id 3 clears
		// gt3 before the inserts.
		sqlitedatabase.execSQL( ( new StringBuilder() ).append( "delete from gt" ).append( tabId ).toString() );
		int i = 0;
		do
		{
			if( i >= activity.hiddenItems.size() )
				break;
			ContentValues contentvalues1 = new ContentValues();
			contentvalues1.put( "app_name", ( ( HideAppItem ) activity.hiddenItems.get( i ) ).getPackageName() );
			contentvalues1.put( "app_class", ( ( HideAppItem ) activity.hiddenItems.get( i ) ).getClassName() );
			sqlitedatabase.insert( ( new StringBuilder() ).append( "gt" ).append( tabId ).toString(), null, contentvalues1 );
			i++;
		}
		while( true );
		sqlitedatabase.close();
	}

	final UpdateAppsForTab activity;
	private int tabId;
	private String tabName;
}
