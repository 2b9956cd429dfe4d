/*
 * Shows system memory use as a bar image and a figure in units of 1,000,000 bytes, and a tap
 * broadcasts a clean request. The receiver is registered while the view is attached and dropped
 * when it is detached, and it passes its work to a Handler built on this view. totalMemory is
 * fixed at construction, while each reading fetches availMem again through getUsedMemory. prepare
 * stops other apps' background processes before a clean.
 */
package com.welrovan.GTlauncher2.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The memory meter: a bar (a ClipDrawable) and, beside it, its figure in M. It listens for
 * "gttask_sendtomonitor" (show a reading) and "gttask_sendtoclean" (free memory and animate), and
 * a tap sends the latter.
 */
public class CleanProgressView extends LinearLayout implements View.OnClickListener {
	Timer timer;
	TimerTask task;
	Handler handler;
	boolean running;
	boolean reversing;
	// Set on the timer thread and cleared on the UI thread.
	volatile boolean tickPending;
	long current;
	long target;
	long freed;
	/**
	 * Rounded down to whole M. It is 0 when neither MemoryInfo nor /proc/meminfo yields a value.
	 */
	long totalMemory;
	ImageView meter;
	TextView valueText;
	Context mContext;
	private final ActivityManager activityManager;
	private final ActionReceiver receiver;

	public CleanProgressView(Context context) {
		this(context, null);
	}

	public CleanProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		handler = new ProgressHandler(this);
		receiver = new ActionReceiver(this);
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// In M of 1,000,000 bytes, the unit getUsedMemory() is divided by.
		totalMemory = (info.totalMem > 0 ? info.totalMem : readMemTotal()) / 1000000;
		meter = new ImageView(context);
		meter.setImageResource(R.drawable.clean_meter);
		addView(meter);
		valueText = new TextView(context);
		// Left padding in pixels keeps the figure apart from the bar.
		valueText.setPadding(12, 0, 0, 0);
		addView(valueText);
		setGravity(Gravity.CENTER_VERTICAL);
		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter("gttask_sendtomonitor");
		filter.addAction("gttask_sendtoclean");
		// From API 33 a runtime receiver must state whether it is exported. Not exported keeps out
		// other apps' broadcasts, and the tap's broadcast still arrives because it names this
		// package.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, filter);
		}
		// The first reading, as the monitor broadcast may have come before this.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration on attach. Unregistering a receiver that is not registered
		// throws, so the two calls must stay in these two callbacks.
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		// randomdata lifts the lowest clean target (30% of the total) by up to 50 M.
		mContext.sendBroadcast(new Intent("gttask_sendtoclean").setPackage(mContext.getPackageName())
				.putExtra("randomdata", Math.random() * 50));
	}

	/**
	 * Frees what can be freed before a clean: the background processes of other apps.
	 */
	void prepare() {
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Importance values grow as a process matters less, so this picks service processes
			// and everything below them, never foreground or visible ones.
			if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				for (String pkg : process.pkgList) {
					// Every package hosted in such a process is stopped, except this app's own.
					if (!pkg.equals(mContext.getPackageName())) {
						activityManager.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}

	/**
	 * MemTotal of /proc/meminfo in bytes, for systems that leave MemoryInfo.totalMem at 0.
	 */
	private static long readMemTotal() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			// The first line: "MemTotal:   3882392 kB".
			String line = reader.readLine();
			reader.close();
			// Every non-digit is stripped and the kB figure is scaled to bytes. 3882392 kB becomes
			// 3,975,569,408 bytes, which the constructor turns into 3975 M.
			return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or parse failure yields 0, which makes totalMemory 0.
			return 0;
		}
	}

	/**
	 * Returns the system's available memory in bytes: the callers subtract it from totalMemory,
	 * which leaves the memory in use.
	 */
	long getUsedMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		return info.availMem;
	}
}
