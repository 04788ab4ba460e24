/*
 * Runs the call's typed executeAs off the main thread, then posts either the converted
 * HttpResponse or the thrown exception to the callback through the call's main-thread handler.
 */
package com.oblatia.sdk.common.http.mountain;

class AsyncConvertTask implements Runnable {
	final MountainCall call;
	final QuavolixCallback callback;
	final Class type;

	AsyncConvertTask(MountainCall call, Class type, QuavolixCallback callback) {
		this.call = call;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpResponse result = call.executeAs(type);
			call.mainHandler.post(new ConvertSuccessNotifier(this, result));
		} catch (Exception e) {
			e.printStackTrace();
			call.mainHandler.post(new ConvertFailureNotifier(this, e));
		}
	}

}
