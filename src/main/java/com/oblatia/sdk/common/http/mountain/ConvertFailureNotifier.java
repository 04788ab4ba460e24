/*
 * Main-thread runnable that passes a typed call's exception, together with the call, to its
 * callback's onFailure.
 */
package com.oblatia.sdk.common.http.mountain;

class ConvertFailureNotifier implements Runnable {
	final AsyncConvertTask task;
	final Exception error;

	ConvertFailureNotifier(AsyncConvertTask task, Exception error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public void run() {
		task.callback.onFailure(task.call, error);
	}

}
