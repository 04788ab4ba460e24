/*
 * Main-thread runnable that passes an untyped call's exception, with the call, to its callback's
 * onFailure.
 */
package com.oblatia.sdk.common.http.mountain;

class FailureNotifier implements Runnable {
	final AsyncExecuteTask task;
	final Exception error;

	FailureNotifier(AsyncExecuteTask task, Exception error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public void run() {
		task.callback.onFailure(task.call, error);
	}
}
