/*
 * Executes one prepared request through an OkHttp call factory and wraps the result as
 * HttpResponse. executeSync2 enforces single execution, creates the raw call once and hands it to
 * the inherited executeCall. executeSync and executeAs then take code and message either from the
 * JSON body or from the HTTP status. The async variants submit a task through HttpManager's maker.
 */
package com.oblatia.sdk.common.http.mountain;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;

import okhttp3.Request;

/**
 * A single-use call built from a ready RequestBuilder. Results come back as HttpResponse, and
 * async callbacks are posted to the main thread.
 */
final class MountainCall extends CommonHttpCall implements
		IQuavolixCall {
	/**
	 * Simple class name plus a random double, so each call gets its own string; enqueue and
	 * enqueueAs pass it to the maker's submit as the url.
	 */
	protected final String TAG;

	private final okhttp3.Call.Factory callFactory;
	private final RequestBuilder requestBuilder;

	/**
	 * Bound to the main looper; the async tasks post their notifiers here, so callbacks run on the
	 * main thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	MountainCall(okhttp3.Call.Factory callFactory,
			RequestBuilder requestBuilder,
			RequestBuilderExecutor requestExecutor) {
		TAG = MountainCall.class.getSimpleName() + Math.random();
		this.requestBuilder = requestBuilder;
		this.requestExecutor = requestExecutor;
		this.callFactory = callFactory;
	}

	/**
	 * The executed check, error replay and raw-call creation share one lock, so two threads cannot
	 * both run the call; the network work runs outside it, and a creation failure is kept in
	 * creationError before it is rethrown.
	 */
	private MountainResponse executeSync2() throws Exception {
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

		// A cancel that came before execution cancels the raw call before executeCall runs it.
		if (canceled) {
			call.cancel();
		}

		return executeCall(call);
	}

	@Override
	public HttpResponse executeSync() throws Exception {
		MountainResponse mountainResponse = executeSync2();
		HttpResponse response2 = new HttpResponse();
		response2.setResponse(mountainResponse);
		response2.setBodyString(mountainResponse.bodyString());
		// "/v2/" endpoints carry code and message inside the JSON body
		if (!StringUtils.isNull(mountainResponse.bodyString())
				&& mountainResponse.raw().request().url().toString()
						.contains("/v2/")) {
			JSONObject jsonobject = null;
			try {
				jsonobject = JSON.parseObject(mountainResponse.bodyString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the body is not valid JSON, the parse error is printed and code and message are
			// left unset.
			if (jsonobject != null) {
				response2.setCode(jsonobject.getIntValue("code"));
				response2.setMessage(jsonobject.getString("message"));
			}
		} else {
			response2.setCode(mountainResponse.code());
			response2.setMessage(mountainResponse.message());
		}
		return response2;
	}

	/**
	 * Unlike executeSync, JSON parse errors here propagate to the caller; an empty body skips
	 * conversion, and code and message then come from the HTTP status.
	 */
	@Override
	public <R> HttpResponse<R> executeAs(Class<R> resultType) throws Exception {
		MountainResponse mountainResponse = executeSync2();
		HttpResponse response2 = new HttpResponse();
		response2.setResponse(mountainResponse);
		response2.setBodyString(mountainResponse.bodyString());
		if (!StringUtils.isNull(mountainResponse.bodyString())) {
			// Example: a /v2/ URL with body {"code":0,"message":"ok","data":{...}} gives code 0,
			// message "ok" and data parsed into resultType, and the early return keeps the HTTP
			// status out; any other URL parses the whole body into resultType.
			if (mountainResponse.raw().request().url().toString()
					.contains("/v2/")) {
				JSONObject jsobject = JSON.parseObject(mountainResponse.bodyString());
				response2.setCode(jsobject.getIntValue("code"));
				response2.setMessage(jsobject.getString("message"));
				JSONObject dataObject = jsobject.getJSONObject("data");
				if (dataObject != null) {
					response2.setData(JSON.parseObject(
							dataObject.toJSONString(),
							resultType));
				}
				return response2;
			} else {
				response2.setData(JSON.parseObject(mountainResponse.bodyString(), resultType));
			}
		}
		response2.setCode(mountainResponse.code());
		response2.setMessage(mountainResponse.message());
		return response2;
	}

	@Override
	public void enqueue(QuavolixCallback callback) {
		enqueueUrl(TAG, callback);
	}

	@Override
	protected okhttp3.Call getCall(Request request) {
		return callFactory.newCall(request);
	}

	@Override
	protected RequestBuilder getRequestBuilder() throws IOException {
		return requestBuilder;
	}

	@Override
	protected MountainResponse getRespnse(ExceptionRecordingBody body,
			okhttp3.Response response) throws IOException {
		// the body is not read when the request asks to skip it
		if (requestBuilder != null && requestBuilder.skipResponseBody()) {
			return MountainResponse.create(body, response, "{}");
		}
		return MountainResponse.create(body, response, body.string());
	}

	/**
	 * A null callback fails at checkNotNull before anything is submitted; the url and the
	 * inherited dispatchOption go to submit.
	 */
	@Override
	public <R> void enqueueUrlAs(String url, Class<R> resultType,
			QuavolixCallback<R> callback) {
		MountainUtils.checkNotNull(callback, "callback == null");
		HttpManager.getMaker().submit(url, dispatchOption,
				new AsyncConvertTask(this, resultType, callback));
	}

	@Override
	public <R> void enqueueAs(Class<R> resultType, QuavolixCallback<R> callback) {
		enqueueUrlAs(TAG, resultType, callback);

	}

	/**
	 * Same path as enqueueUrlAs, but the task runs executeSync, so no type conversion happens.
	 */
	@Override
	public void enqueueUrl(String url, QuavolixCallback callback) {
		MountainUtils.checkNotNull(callback, "callback == null");
		HttpManager.getMaker().submit(url, dispatchOption,
				new AsyncExecuteTask(this, callback));
	}
}
