package com.oblatia.sdk.common.http.mountain;

/**
 * Delivers the converted executeAs result to the task's callback.
 */
class ConvertSuccessNotifier implements Runnable {
	final AsyncConvertTask task;
	final HttpResponse2 result;

	ConvertSuccessNotifier(AsyncConvertTask task, HttpResponse2 result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onResponse(task.call, result);
	}
}
