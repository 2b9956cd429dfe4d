/*
 * Shows the import screen for one launcher package passed in the intent, summarizes its favorites
 * and runs a backup-then-import on request. The loader, importer, button listener and handler all
 * use this activity's package-private fields directly. The loader fills the counts and
 * favoritesUri, the importer reads favoritesUri, and the handler shows the results and dismisses
 * progressDialog.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class LauncherDetailActivity extends Activity {
	private TextView nameView;

	private String importName;
	String importPackage;

	private Button importButton;
	Handler handler;

	TextView statusView;

	int itemCount;
	int shortcutCount;
	int screenCount;
	int layoutSize;
	String favoritesUri;
	String backupName;

	final String databaseDir = AppSettings.externalDataDir + "database/";

	private final int firstState = 1;
	private final int secondState = 2;

	ProgressDialog progressDialog = null;

	/**
	 * Starts true and is only ever cleared by FavoritesLoader. ImportButtonListener and
	 * ImportHandler both check it.
	 */
	boolean importable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcherdetail_activity);
		final View mCustomView = this.getLayoutInflater().inflate(R.layout.actionbar, null);
		this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getActionBar().setCustomView(mCustomView);
		TextView textview = (TextView) mCustomView.findViewById(R.id.title_text);
		textview.setText(R.string.backup_and_import);
		ImageView imageview = (ImageView) mCustomView.findViewById(R.id.left_icon);
		imageview.setImageResource(R.drawable.icon);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_message));

		nameView = (TextView) findViewById(R.id.import_name);
		statusView = (TextView) findViewById(R.id.import_status);

		importButton = (Button) findViewById(R.id.import_button);
		importButton.setOnClickListener(new ImportButtonListener(this));

		importName = getIntent().getStringExtra("import_name");
		importPackage = getIntent().getStringExtra("import_package");

		// A missing or empty package only shows a toast. Setup continues, and the loader runs with
		// the same value.
		if (importPackage == null || importPackage.equals("")) {
			Toast.makeText(LauncherDetailActivity.this, R.string.import_error, Toast.LENGTH_SHORT).show();
		}

		nameView.setText(getString(R.string.importing_from, importName));

		// The handler must exist before the loader thread starts, since the loader posts to it
		// when done.
		handler = new ImportHandler(this);

		Thread loadFavoritesThread = new Thread(new FavoritesLoader(this));
		loadFavoritesThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing here, for example if the activity closes during an import, is
		// dismissed so it does not outlive the destroyed window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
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
