/*
 * Shows one theme's details and applies it. onCreate reads the package name and title extras,
 * wires the buttons and progress dialog, then calls loadTheme. loadTheme fills the title, texts,
 * feature drawable and preview list, either from built-in resources for the two default ids or by
 * name lookup in the theme package's resources. It then creates one ThemeInfoFragment per page and
 * attaches the adapter and circle indicator to the pager. The apply button passes four checkbox
 * flags to a ThemeApplyThread behind a progress dialog, and the market button opens a store page.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.FontHelper;
import com.welrovan.GTlauncher2.view.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ThemeDetailsActivity extends FragmentActivity implements
		View.OnClickListener {

	private ViewPager pager = null;
	private CirclePageIndicator indicator = null;
	private ThemePagerAdapter pagerAdapter = null;
	String themePackage = null;
	private String intentTitle = null;
	String themeTitle = null;
	private String developerName = null;
	String developerLink = null;
	String description = null;
	String info = null;
	Drawable featureDrawable = null;
	/**
	 * Filled in order by loadTheme; its size decides how many pages the pager shows.
	 */
	ArrayList previewDrawables = null;
	/**
	 * Holds one ThemeInfoFragment per pager page, indexed from 0, built only after
	 * previewDrawables is complete.
	 */
	ArrayList infoFragments = null;
	private Button backButton = null;
	private Button applyButton = null;
	private Button marketButton = null;
	Handler handler;

	/**
	 * The apply button reads these as the icon, wallpaper, font and launcher flags, in that order.
	 * They must be set before that button is pressed, since onClick dereferences all four.
	 */
	CheckBox checkBox1 = null;
	CheckBox checkBox2 = null;
	CheckBox checkBox3 = null;
	CheckBox checkBox4 = null;

	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_theme_details);

		getActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.main_theme_green)));

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}

		// These are the same extra keys ThemeListActivity puts when a row is tapped.
		themePackage = intent
				.getStringExtra("com.welrovan.GTlauncher2.THEME_PACKAGE_NAME");
		intentTitle = intent.getStringExtra("com.welrovan.GTlauncher2.THEME_TITLE");

		View action = getLayoutInflater().inflate(
				R.layout.action_bar_with_image_button, null);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(action);
		((TextView) action.findViewById(R.id.action_bar_title))
				.setText(intentTitle);
		((ImageView) action.findViewById(R.id.app)).setImageResource(R.drawable.logo);

		pagerAdapter = new ThemePagerAdapter(this, getFragmentManager());

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.theme_details_pager);

		backButton = (Button) findViewById(R.id.backButton);
		applyButton = (Button) findViewById(R.id.button_apply);
		marketButton = (Button) findViewById(R.id.button_market);

		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		marketButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.theme_applying));
		// loadTheme runs last because it uses pager, indicator and pagerAdapter, which are only
		// set above.
		loadTheme();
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing a dialog that is still showing keeps its window from outliving the activity
		// when it is destroyed during an apply.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Because super is not called, no view or fragment state is stored, so a recreated activity
	 * rebuilds everything through onCreate and loadTheme.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Don't save any UI state
	}

	private void loadTheme() {
		Drawable preview = null;
		previewDrawables = new ArrayList();

		Resources res = getResources();

		// The two built-in ids are matched first, and any other value is treated as an installed
		// package. The GT default adds no previews, so it gets a single page.
		if (themePackage.equals("DefaulThemeGT")) {
			themeTitle = res.getString(R.string.default_theme_title_gt);

			featureDrawable = res.getDrawable(R.drawable.feature);
		} else if (themePackage.equals("DefaultThemeJB")) {
			themeTitle = res.getString(R.string.default_theme_title_jb);

			featureDrawable = res.getDrawable(R.drawable.feature_jb);

			previewDrawables.add(res.getDrawable(R.drawable.preview1_jb));
		} else {

			// A failure anywhere in this block only prints the stack trace. Fields read before the
			// failure keep their values, the rest stay null, and the pages below are still built
			// from whatever previews were already added.
			try {
				// Opens the theme package's resources so that its strings and drawables can be
				// looked up by name.
				Context otherAppsContext = createPackageContext(themePackage,
						Context.CONTEXT_IGNORE_SECURITY);

				if (otherAppsContext != null) {
					Resources otherAppsResources = otherAppsContext
							.getResources();

					if (otherAppsResources != null) {
						int resId = 0;
						String idString = null;

						resId = otherAppsResources.getIdentifier("theme_title",
								"string", themePackage);
						if (resId != 0)
							themeTitle = otherAppsResources.getString(resId);
						resId = otherAppsResources.getIdentifier(
								"theme_description", "string", themePackage);
						if (resId != 0) {
							description = otherAppsResources.getString(resId);
						}
						resId = otherAppsResources.getIdentifier("theme_info",
								"string", themePackage);
						if (resId != 0)
							info = otherAppsResources.getString(resId);
						resId = otherAppsResources.getIdentifier(
								"developer_name", "string", themePackage);
						if (resId != 0)
							developerName = otherAppsResources.getString(resId);
						resId = otherAppsResources.getIdentifier(
								"developer_link", "string", themePackage);
						if (resId != 0)
							developerLink = otherAppsResources.getString(resId);

						// theme_feature is an indirection: the string holds the name of a drawable
						// in the same package, which is then looked up a second time.
						resId = otherAppsResources.getIdentifier(
								"theme_feature", "string", themePackage);

						if (resId != 0) {
							idString = otherAppsResources.getString(resId);

							if (idString != null) {
								resId = otherAppsResources.getIdentifier(
										idString, "drawable", themePackage);

								if (resId != 0)
									featureDrawable = otherAppsResources
											.getDrawable(resId);
							}
						}

						// Checks theme_preview1 to theme_preview5 in the same way. A missing
						// string or drawable is skipped, so a theme with previews 1, 2 and 4
						// yields a list of three, in that order.
						for (int i = 1; i <= 5; ++i) {
							resId = otherAppsResources.getIdentifier(
									"theme_preview" + i, "string", themePackage);

							if (resId != 0)
								idString = otherAppsResources.getString(resId);
							else
								idString = null;

							if (idString != null) {
								resId = otherAppsResources.getIdentifier(
										idString, "drawable", themePackage);

								if (resId != 0)
									preview = otherAppsResources
											.getDrawable(resId);
								else
									preview = null;

								if (preview != null) {
									previewDrawables.add(preview);
								}
							}
						}
					}
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		infoFragments = new ArrayList();

		// The page count is the preview count plus one: 0 previews give 1 page, and 3 give 4.
		int numOfPage = previewDrawables.size() == 0 ? 1 : previewDrawables
				.size() + 1;
		for (int i = 0; i < numOfPage; ++i) {
			infoFragments.add(new ThemeInfoFragment(this, i));
		}

		pager.setAdapter(pagerAdapter);
		indicator.setViewPager(pager);

		handler = new ThemeDetailsHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.button_apply:

			// The dialog is shown on the UI thread before the work moves to ThemeApplyThread.
			progressDialog.show();

			boolean icon = checkBox1.isChecked();
			boolean wallpaper = checkBox2.isChecked();
			boolean font = checkBox3.isChecked();
			boolean launcher = checkBox4.isChecked();

			ThemeApplyThread applyThread = new ThemeApplyThread(this, icon,
					wallpaper, font, launcher);
			applyThread.start();
			break;
		case R.id.button_market:

			try {
				// When FontHelper.isOwnPackage matches, the store page opened is this launcher's
				// own; otherwise it is the theme package's page.
				Uri uri = Uri.parse("market://details?id="
						+ (FontHelper.isOwnPackage(themePackage) ? "com.welrovan.GTlauncher2"
								: themePackage));
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				// No activity handles the market: scheme, so a short toast is shown instead.
				Toast.makeText(this, R.string.market_penetration,
						Toast.LENGTH_SHORT).show();
			}
			break;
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


}
