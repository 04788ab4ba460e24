/*
 * Main-thread runnable that passes an untyped call's HttpResponse, with the call, to its
 * callback's onResponse.
 */
package com.oblatia.sdk.common.http.mountain;

class SuccessNotifier implements Runnable {
	final AsyncExecuteTask task;
	final HttpResponse result;

	SuccessNotifier(AsyncExecuteTask task, HttpResponse result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onResponse(task.call, result);
	}

}
