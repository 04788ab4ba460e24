/*
 * Handler that drives the exposure polling loop. START marks the loop running and schedules the
 * first UPDATE 100 ms later; each UPDATE runs BIController.doExposure() and reschedules itself
 * every 100 ms until RuleManager.canStopLooper() returns true. Stopping clears the flag and drops
 * pending messages, so the next BIController.onStart can begin a fresh loop.
 */
package com.quavolix.wukong.analytics.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavolix.wukong.analytics.manager.RuleManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 落点循环、暂停
 */
public class BiExposureHandler extends Handler {
	// 循环间隔 100 毫秒
	private final int LOOP_TIME = 100;
	/**
	 * Atomic because BIController reads and sets it through isLoopRuning and setLoopRuning as well
	 * as from message dispatch here.
	 */
	private AtomicBoolean isRuning = new AtomicBoolean(false);
	public static final int START = 0;
	public static final int PAUSE = 1;
	public static final int UPDATE = 2;

	public BiExposureHandler(Looper looper) {
		super(looper);
	}

	public boolean isLoopRuning() {
		return isRuning.get();
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case START:
				Message message = new Message();
				message.what = UPDATE;
				isRuning.set(true);
				sendMessageDelayed(message, LOOP_TIME);
				break;
			case UPDATE:
				BIController.getInstance().doExposure();
				if (RuleManager.canStopLooper()) {
					isRuning.set(false);
					// Passing null removes every pending message, so no UPDATE can run after the
					// flag reads false.
					removeCallbacksAndMessages(null);
				} else {
					sendEmptyMessageDelayed(UPDATE, LOOP_TIME);
				}
				break;
			default:
				break;
		}
	}

	public void setLoopRuning(boolean loopRuning) {
		isRuning.set(loopRuning);
	}


}
