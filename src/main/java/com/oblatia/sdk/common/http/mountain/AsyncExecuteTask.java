/*
 * Runs the call's untyped executeSync off the main thread, then posts either the result or any
 * exception to the callback through the call's main-thread handler.
 */
package com.oblatia.sdk.common.http.mountain;

class AsyncExecuteTask implements Runnable {
	final MountainCall call;
	final QuavolixCallback callback;

	AsyncExecuteTask(MountainCall call, QuavolixCallback callback) {
		this.call = call;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpResponse result = call.executeSync();
			call.mainHandler.post(new SuccessNotifier(this, result));
		} catch (Exception e) {
			e.printStackTrace();
			call.mainHandler.post(new FailureNotifier(this, e));
		}
	}
}
