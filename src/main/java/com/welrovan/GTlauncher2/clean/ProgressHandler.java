/*
 * Updates the meter for two message codes. Code 0 paints it once at 80% of the free share. Code 1
 * is one animation step: current falls by 10 down to 0, then rises by 10 back to target, where the
 * timer and task are cancelled and a toast reports freed. Each update divides the value by
 * totalMemory to two decimals, picks a green, yellow or red filter by threshold, and sets the
 * ClipDrawable level to that fraction times 10000.
 */
package com.welrovan.GTlauncher2.clean;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.GTlauncher2.R;

import java.math.BigDecimal;

final class ProgressHandler extends Handler {	
	final CleanProgressView owner;
	ProgressHandler(CleanProgressView c) {
		owner = c;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 监控桌面的时候执行的效果
		case 0:
			// Clearing running makes the next clean broadcast recompute target from current memory
			// use instead of reusing this one.
			owner.running = false;
			// Example: totalMemory 1000 and used 400,000,000 give (1000 - 400) * 0.8 = 480.
			owner.target = (long) ((owner.totalMemory - (owner.getUsedMemory() / 1000000)) * 0.8);
			BigDecimal big0 = new BigDecimal(owner.target);
			// 480 / 1000 rounded half-even to two places is 0.48, so the meter is green below 0.65
			// and its level is 4800.
			BigDecimal bb0 = big0.divide(new BigDecimal(owner.totalMemory), 2,
					BigDecimal.ROUND_HALF_EVEN);
			if (bb0.floatValue() < 0.65f) {
				owner.meter.getDrawable().setColorFilter(
						Color.parseColor("#308b3e"), PorterDuff.Mode.SRC_IN);
			} else if (bb0.floatValue() >= 0.65f && bb0.floatValue() <= 0.85f) {
				owner.meter.getDrawable().setColorFilter(
						Color.parseColor("#f7be45"), PorterDuff.Mode.SRC_IN);
			} else {
				owner.meter.getDrawable().setColorFilter(
						Color.parseColor("#ba4646"), PorterDuff.Mode.SRC_IN);
			}
			((ClipDrawable) owner.meter.getDrawable())
					.setLevel((int) ((bb0.floatValue()) * 10000));
			owner.valueText.setText(new StringBuilder(String.valueOf(owner.target))
			.append("M").toString());
			owner.invalidate();
			break;

		// 一键清理的时候执行的效果
		case 1:
			if (!owner.reversing) {
				// Each tick moves the meter down by 10. Reaching 0 clamps it and flips reversing,
				// so later ticks count back up.
				owner.current -= 10;
				if (owner.current <= 0) {
					owner.current = 0;
					owner.reversing = true;
				}
				BigDecimal bigc = new BigDecimal(owner.current);
				BigDecimal bb = bigc.divide(new BigDecimal(owner.totalMemory), 2,
						BigDecimal.ROUND_HALF_EVEN);
				if (bb.floatValue() < 0.65f) {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#308b3e"), PorterDuff.Mode.SRC_IN);
				} else if (bb.floatValue() >= 0.65f && bb.floatValue() <= 0.85f) {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#f7be45"), PorterDuff.Mode.SRC_IN);
				} else {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#ba4646"), PorterDuff.Mode.SRC_IN);
				}
				((ClipDrawable) owner.meter.getDrawable())
						.setLevel((int) ((bb.floatValue()) * 10000));
				owner.valueText.setText(new StringBuilder(String
						.valueOf(owner.current)).append("M").toString());
				owner.invalidate();
			} else {
				owner.current += 10;
				// On reaching target the value is clamped, and reversing is reset so the next run
				// starts by counting down. Timer and task are nulled so ActionReceiver accepts a
				// new broadcast.
				if (owner.current >= owner.target) {
					owner.current = owner.target;
					owner.reversing = false;
					owner.timer.cancel();
					owner.timer = null;
					owner.task.cancel();
					owner.task = null;
					// A freed of 0 means target equalled current, so the already-clean toast is
					// shown instead of an amount.
					if(owner.freed == 0){
						Toast.makeText(owner.mContext, R.string.gt_have_done_clean_toast, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(
								owner.mContext,
								new StringBuilder(owner.mContext.getResources().getString(R.string.gt_clean_release_toast)).append(owner.freed)
										.append("M").toString(),
								Toast.LENGTH_SHORT).show();
					}
				}

				BigDecimal big = new BigDecimal(owner.current);
				BigDecimal bb = big.divide(new BigDecimal(owner.totalMemory), 2,
						BigDecimal.ROUND_HALF_EVEN);
				// The rising phase switches colour at 0.6 and 0.8, while the other two branches
				// use 0.65 and 0.85.
				if (bb.floatValue() < 0.6f) {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#308b3e"), PorterDuff.Mode.SRC_IN);
				} else if (bb.floatValue() >= 0.6f && bb.floatValue() <= 0.8f) {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#f7be45"), PorterDuff.Mode.SRC_IN);
				} else {
					owner.meter.getDrawable().setColorFilter(
							Color.parseColor("#ba4646"), PorterDuff.Mode.SRC_IN);
				}
				((ClipDrawable) owner.meter.getDrawable())
						.setLevel((int) ((bb.floatValue()) * 10000));
				owner.valueText.setText(new StringBuilder(String
						.valueOf(owner.current)).append("M").toString());
				owner.invalidate();
			}
			// Reset after every step so ProgressTask may post the next one.
			owner.tickPending = false;
			break;
		}
	}
}
