/*
 * Main-thread runnable that passes a typed call's converted HttpResponse, together with the call,
 * to its callback's onResponse.
 */
package com.oblatia.sdk.common.http.mountain;

class ConvertSuccessNotifier implements Runnable {
	final AsyncConvertTask task;
	final HttpResponse result;

	ConvertSuccessNotifier(AsyncConvertTask task, HttpResponse result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onResponse(task.call, result);
	}
}
