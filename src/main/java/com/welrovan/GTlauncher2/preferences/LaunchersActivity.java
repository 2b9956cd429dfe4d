/*
 * Lists the installed home apps that can be imported from and lets the user pick one. It queries
 * every activity handling the home intent, keeps the first one flagged as a system app plus any
 * whose package is on a fixed list. It hands the same list to both the adapter and the click
 * listener, so a tapped position maps to the matching entry.
 */
package com.welrovan.GTlauncher2.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.welrovan.GTlauncher2.R;
import com.welrovan.GTlauncher2.entity.AppEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LaunchersActivity extends Activity {
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launcherlist_activity);

		listView = (ListView) this.findViewById(R.id.launchers_list);
		TextView nameView = (TextView) findViewById(R.id.import_name);
		nameView.setText(R.string.choose_launcher);

		List<AppEntry> data = new ArrayList<AppEntry>();
		PackageManager pm = this.getPackageManager();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
		homeIntent.addCategory(Intent.CATEGORY_HOME);

		List<ResolveInfo> resolveinfo = pm.queryIntentActivities(homeIntent, 0);
		boolean systemLauncherExists = false;
		for (int i = 0; i < resolveinfo.size(); i++) {
			String packName = resolveinfo.get(i).activityInfo.packageName;
			// Only the first system home activity is taken, and later system ones are added only
			// if their package is on the list below. The continue keeps a listed package that is
			// also the first system app from being added twice.
			if (!systemLauncherExists
					&& (resolveinfo.get(i).activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				AppEntry ae = new AppEntry();
				ae.setName(resolveinfo.get(i).loadLabel(pm).toString());
				ae.setPackageName(resolveinfo.get(i).activityInfo.packageName);
				ae.setResolveInfo(resolveinfo.get(i));
				data.add(ae);
				systemLauncherExists = true;
				continue;
			}

			// Packages are matched by exact string, so any package name not listed here is left
			// out.
			if (packName.equals("com.teslacoilsw.launcher") || packName.equals("com.teslacoilsw.launcher.prime") // Nova
					|| packName.equals("com.mobint.hololauncher") || packName.equals("com.mobint.hololauncher.hd") // Holo
					|| packName.equals("org.adw.launcher") || packName.equals("org.adwfreak.launcher") // ADW
					|| packName.equals("com.anddoes.launcher") || packName.equals("com.anddoes.launcher.pro")) { // Apex
				AppEntry ae = new AppEntry();
				ae.setName(resolveinfo.get(i).loadLabel(pm).toString());
				ae.setPackageName(resolveinfo.get(i).activityInfo.packageName);
				ae.setResolveInfo(resolveinfo.get(i));
				data.add(ae);
			}
		}

		// finish does not return, so the rest of onCreate still runs and sets an empty adapter
		// before the activity closes.
		if (data.size() == 0) {
			Toast.makeText(LaunchersActivity.this, R.string.no_launcher, Toast.LENGTH_SHORT).show();
			finish();
		}

		LauncherListAdapter adapter = new LauncherListAdapter(this, data);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LauncherItemClickListener(this, data));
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
