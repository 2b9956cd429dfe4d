/*
 * Drives a CleanProgressView's memory meter from two broadcast actions, working through the view's
 * shared fields. The monitor action posts message 0 for a single meter refresh. The clean action
 * sets a new target, stores freed as current minus target, and starts a Timer that runs a
 * ProgressTask every millisecond. Both actions are ignored while owner.timer is non-null.
 */
package com.welrovan.GTlauncher2.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

final class ActionReceiver extends BroadcastReceiver {
	final CleanProgressView owner;
	ActionReceiver(CleanProgressView c) {
		owner = c;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("gttask_sendtomonitor")) {
			if (owner.timer == null) {
				Message msg = new Message();
				msg.what = 0;
				owner.handler.sendMessage(msg);
			}
		}else if (intent.getAction().equals("gttask_sendtoclean")) {
			if (owner.timer == null) {
				double randomData = intent.getDoubleExtra("randomdata", 0);
				MobclickAgent.onEvent(context, "gttask_clean_click");
				owner.prepare();
				owner.current = owner.target;
				if (!owner.running) {
					// Example: totalMemory 1000 and used 400,000,000 give 1000 - 400 - 50 = 550.
					// With a floor of 300 + randomData = 300 and a current of 700, target drops to
					// 300, so freed is 400.
					owner.target = owner.totalMemory
							- (owner.getUsedMemory() / 1000000) - 50;
					if (owner.target < (long) ((long) (owner.totalMemory * 0.3) + randomData)) {
						if (owner.target >= owner.current) {
							owner.target = owner.current;
						}
					} else {
						if (owner.current > (long) ((long) (owner.totalMemory * 0.3) + randomData)) {
							owner.target = (long) (randomData + (long) (owner.totalMemory * 0.3));
						} else {
							owner.target = owner.current;
						}
					}
				}
				owner.freed = owner.current - owner.target;
				owner.timer = new Timer();
				owner.task = new ProgressTask(this);
				owner.timer.schedule(owner.task, 0, 1);
				owner.running = true;
			}
		}
	}
}
