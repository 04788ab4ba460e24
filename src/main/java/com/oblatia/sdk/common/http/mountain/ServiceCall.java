/*
 * Executes a call described by a ServiceMethod: the method builds the request from the stored args
 * and converts the response body. Execution is single-use and guarded the same way as in
 * MountainCall. Async execution submits a runnable through HttpManager's maker and invokes the
 * callback on that worker thread, without posting anything to the main thread.
 */
package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Request;

final class ServiceCall<T> extends CommonHttpCall<T> implements
		Call<T> {
	protected final String TAG;

	protected final ServiceMethod<T, ?> serviceMethod;

	ServiceCall(ServiceMethod<T, ?> serviceMethod, @Nullable Object[] args,
			RequestBuilderExecutor requestExecutor) {
		TAG = ServiceCall.class.getSimpleName() + Math.random();
		this.serviceMethod = serviceMethod;
		this.requestExecutor = requestExecutor;
		this.args = args;
	}

	@Override
	public void enqueueUrl(final String url, final Callback<T> callback) {
		MountainUtils.checkNotNull(callback, "callback == null");
		HttpManager.getMaker().submit(url, dispatchOption, new Runnable() {

			@Override
			public void run() {
				// If onResponse itself throws, the catch calls onFailure for the same call; an
				// exception from onFailure is printed and dropped.
				try {
					MountainResponse<T> result = execute();
					callback.onResponse(ServiceCall.this, result);
				} catch (Exception e) {
					try {
						callback.onFailure(ServiceCall.this, e);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void enqueue(Callback<T> callback) {
		enqueueUrl(TAG, callback);
	}

	@Override
	public MountainResponse<T> execute() throws Exception {
		okhttp3.Call call;

		synchronized (this) {
			if (executed)
				throw new IllegalStateException("Already executed.");
			executed = true;

			if (creationError != null) {
				if (creationError instanceof IOException) {
					throw (IOException) creationError;
				} else {
					throw (RuntimeException) creationError;
				}
			}

			call = rawCall;
			if (call == null) {
				try {
					call = rawCall = createRawCall();
				} catch (IOException | RuntimeException e) {
					creationError = e;
					throw e;
				}
			}
		}

		if (canceled) {
			call.cancel();
		}

		return executeCall(call);
	}

	/**
	 * Returns a fresh call with the same method and args that has not run yet, so a used or failed
	 * call can be run again.
	 */
	@Override
	public ServiceCall<T> clone() {
		return new ServiceCall<>(serviceMethod, args, requestExecutor);
	}

	@Override
	protected okhttp3.Call getCall(Request request) {
		return serviceMethod.callFactory.newCall(request);
	}

	@Override
	protected RequestBuilder getRequestBuilder() throws IOException {
		return serviceMethod.toRequestBuilder(args);
	}

	/**
	 * The converted body and the bodyString read from the context after toResponse are both
	 * attached to the MountainResponse.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected MountainResponse<T> getRespnse(ExceptionRecordingBody rawBody,
			okhttp3.Response response) throws IOException {
		ConvertContext convertContext = new ConvertContext();
		T body = serviceMethod.toResponse(rawBody, convertContext);
		// converted bodies of type HttpResponse also keep the raw body text
		if (body != null && body instanceof HttpResponse) {
			((HttpResponse) body).setBodyString(convertContext.bodyString);
		}
		return MountainResponse.create(body, response,
				convertContext.bodyString);

	}
}
