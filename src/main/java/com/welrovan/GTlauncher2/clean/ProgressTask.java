/*
 * Runs on the Timer thread, and posts message 1 to the view's handler only when no earlier tick is
 * still pending, so steps never pile up in the queue.
 */
package com.welrovan.GTlauncher2.clean;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
	final ActionReceiver owner;
	ProgressTask(ActionReceiver c) {
		owner = c;
	}
	
	@Override
	public final void run() {
		if (!owner.owner.tickPending) {
			owner.owner.tickPending = true;
			Message msg = new Message();
			msg.what = 1;
			owner.owner.handler.sendMessage(msg);
		}
	}
}
