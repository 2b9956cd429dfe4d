/*
 * Shows the settings headers loaded from a resource in a styled list. Each time it resumes, it
 * works out which app is the default home screen and what its label is. Those go into static
 * AppUtils fields, and the header adapter is told to redraw, so the list reflects a default
 * changed while this screen was away. isValidFragment limits which fragments the headers may open.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.adapter.SettingsHeaderAdapter;
import com.welrovan.GTlauncher2.database.AppUtils;
import com.welrovan.GTlauncher2.preferences.fragments.AboutPreferences;
import com.welrovan.GTlauncher2.preferences.fragments.BackupPreferences;
import com.welrovan.GTlauncher2.preferences.fragments.DesktopPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends PreferenceActivity {
	private SettingsHeaderAdapter adapter;
	private List headers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// headers is set only in onBuildHeaders, which PreferenceActivity calls from
		// super.onCreate. If no headers were built, the adapter stays null and the list gets no
		// custom adapter.
		if (headers != null && headers.size() > 0) {
			adapter = new SettingsHeaderAdapter(this, headers);
		}
		setListAdapter(adapter);
		getListView().setBackgroundColor(getResources().getColor(R.color.white1));
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.lightgray)));
		getListView().setDividerHeight(2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The custom action bar view is inflated again on every resume, replacing the previous
		// one.
		if (getActionBar() != null) {
			final View mCustomView = this.getLayoutInflater().inflate(R.layout.actionbar, null);
			this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			this.getActionBar().setCustomView(mCustomView);
			TextView textview = (TextView) mCustomView.findViewById(R.id.title_text);
			textview.setText(R.string.settings_title);
			ImageView imageview = (ImageView) mCustomView.findViewById(R.id.left_icon);
			imageview.setImageResource(R.drawable.icon);

		}

		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// When no default is chosen, Android resolves the home intent to its own chooser in the
		// android package, which is what the allkinds branch detects.
		ResolveInfo mInfo = getPackageManager().resolveActivity(homeIntent, 0);

		// "allkinds" marks that no default home app is chosen yet
		String mCurrentDefaultHome = null;
		if (mInfo.activityInfo == null)
			mCurrentDefaultHome = null;
		else if (mInfo.activityInfo.packageName.equals("android"))
			mCurrentDefaultHome = "allkinds";
		else
			mCurrentDefaultHome = mInfo.activityInfo.packageName;
		AppUtils.defaultHomePackage = mCurrentDefaultHome;
		if (AppUtils.defaultHomePackage.equals("allkinds")) {
			AppUtils.defaultHomeLabel = getResources().getString(R.string.select_launchers);
		} else {
			PackageManager PM = SettingsActivity.this.getPackageManager();
			try {
				// The label comes from the first launcher-category activity in the default home
				// package. A package with none makes get(0) throw IndexOutOfBoundsException, which
				// falls back to the select_launchers text.
				List<ResolveInfo> launcherActivities = getPackageManager().queryIntentActivities(
						new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER)
								.setPackage(AppUtils.defaultHomePackage), 0);
				if (launcherActivities == null) {
					launcherActivities = new ArrayList<ResolveInfo>();
				}
				AppUtils.defaultHomeLabel = new StringBuilder().append(
						launcherActivities.get(0).activityInfo.loadLabel(PM))
						.toString();

			} catch (IndexOutOfBoundsException e) {
				AppUtils.defaultHomeLabel = getResources().getString(R.string.select_launchers);
			}

		}
		// adapter is null when no headers were built, so there is then nothing to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onBuildHeaders(List target) {
		loadHeadersFromResource(R.xml.settings_headers, target);
		headers = target;
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Any fragment name other than these three classes is rejected, so a new settings fragment
		// must be added here before it can be opened.
		return DesktopPreferences.class.getName().equals(fragmentName)
				|| BackupPreferences.class.getName().equals(fragmentName)
				|| AboutPreferences.class.getName().equals(fragmentName);
	}

	@Override
	public void onHeaderClick(Header header, int position) {
		super.onHeaderClick(header, position);
	}
}
