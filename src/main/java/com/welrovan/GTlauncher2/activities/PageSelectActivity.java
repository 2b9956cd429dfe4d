/*
 * Shows one row per entry of PAGES and returns the tapped page's localized name, not its index, in
 * "changeData".
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.GTlauncher2.R;

import java.util.ArrayList;

/**
 * Lists the desktop pages; the chosen page's name goes back as "changeData".
 */
public class PageSelectActivity extends ListActivity {
	/**
	 * Nine string ids. A row's position equals its index here, because names are built in this
	 * order.
	 */
	public static final int[] PAGES = { R.string.first_page, R.string.second_page, R.string.third_page,
			R.string.forth_page, R.string.fifth_page, R.string.sixth_page, R.string.seventh_page,
			R.string.eighth_page, R.string.ninth_page };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.page_select);
		ArrayList<String> names = new ArrayList<String>();
		for (int page : PAGES) {
			names.add(getString(page));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent data = new Intent();
		// The result holds the text in the current locale, so a receiver that compares it must use
		// the same strings.
		data.putExtra("changeData", getString(PAGES[position]));
		setResult(RESULT_OK, data);
		finish();
	}
}
