/*
 * Runs synchronous HTTP requests through a process-wide RequestManager that init or setHttpStack
 * must create before any HttpHelper is constructed. request lets the HttpBizProtocol generate its
 * map and passes url, method, protocol and params through HttpInterceptorManager.beforeExecute. It
 * then builds a concrete request from the params type in createRequest, executes it on this
 * instance's RequestExecutor, and wraps the Response in an HttpResult that afterExecute may
 * rework. Two interceptor kinds are kept: named HttpInterceptor objects in HttpInterceptorManager,
 * and okhttp Interceptors in a static list handed to each new RequestManager.
 */
package com.oblatia.sdk.common.http;

import android.content.Context;

import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor.InterceptRequest;
import com.oblatia.sdk.common.http.cache.CacheConfig;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.RequestExecutor;
import com.oblatia.sdk.common.http.volley.RequestManager;
import com.oblatia.sdk.common.http.volley.Response;
import com.oblatia.sdk.common.http.volley.toolbox.ClientConfig;
import com.oblatia.sdk.common.http.volley.toolbox.FileUploadRequest;
import com.oblatia.sdk.common.http.volley.toolbox.JsonParamsRequest;
import com.oblatia.sdk.common.http.volley.toolbox.PostFormRequest;
import com.oblatia.sdk.common.http.volley.toolbox.UrlEncodedRequest;
import com.oblatia.sdk.core.Cancelable;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

import org.json.JSONArray;

public class HttpHelper implements Cancelable{

	private static final String TAG = "HttpHelper";
	/**
	 * Shared by every instance; null until init or setHttpStack runs, and the constructor throws
	 * while it is null.
	 */
	private static RequestManager requestManager;

	private RequestExecutor requestQueue;
	/**
	 * Last request built by execute, kept so cancel can stop it; each call replaces it.
	 */
	private Request<?> currentRequest;
	private static ClientConfig httpStack;
	/**
	 * The same list object is handed to every RequestManager built by init or setHttpStack; as a
	 * CopyOnWriteArrayList, iteration sees a snapshot while other threads add or remove.
	 */
	private static List<Interceptor> interceptors = new CopyOnWriteArrayList();
	/**
	 * Incremented once per request call and never reset.
	 */
	private static int requestCount = 0;
	public interface CreateInterceptorDataListener{
		HttpInterceptor.InterceptRequest createInterceptorData(String url, int type, HttpBizProtocol protocol, HttpParams requestType);
	}

	static {
		// Gives isEnabled a config to read before init runs.
		httpStack = ClientConfig.newBuilder().build();
	}

	public static HttpInterceptor getInterceptor(String name){
		return HttpInterceptorManager.getInterceptor(name);
	}

	/**
	 * Only the first call takes effect: once requestManager exists, later calls change neither
	 * logging nor user agent, while setHttpStack replaces the manager regardless.
	 */
	public static void init(Context context,boolean enableHttpStackLog,String user_agent) {
		if (requestManager == null) {
			httpStack = ClientConfig.newBuilder().build();
			httpStack.setLogEnabled(enableHttpStackLog);
			httpStack.setUserAgent(user_agent);
			requestManager = new RequestManager(context,httpStack,interceptors);
			CacheConfig.setContext(context);
		}
	}

	@Cost
	private   <T> Response<T> execute(String url,
											int method, Map<String,String> proParams, HttpParams requestType)
			throws IOException {
		Request<?> request = createRequest(url,method,proParams,requestType);
		currentRequest = request;
		return requestQueue.execute(request);
	}

	/**
	 * Null params default to an empty MapParams, so the TYPE_MAP branch is taken, and a null map
	 * becomes an empty one with a log line. The params object's own headers map fills the headMap
	 * slot, and proParams the slot before it. A type code outside the four constants, e.g. 4,
	 * throws RuntimeException.
	 */
	private   Request<?> createRequest(String url,
											 int method, Map<String,String> proParams, HttpParams requestType)
			throws IOException {
		Request<?> request;
		if (requestType == null) {
			requestType = new MapParams(new HashMap<String, String>());
		}
		if (proParams == null) {
			proParams = new HashMap<String, String>();
			LogUtils.m(TAG,"request has no biz protocol!!");
		}
		Map<String, String> headMap = requestType.headers;
		String user_agent = requestManager.getUserAgent();

		switch (requestType.getType()) {
		case HttpParams.TYPE_MAP:
			request = new UrlEncodedRequest(method, url, proParams, headMap,user_agent);
			break;
		case HttpParams.TYPE_JSON:
			request = new JsonParamsRequest(method, url, proParams, headMap, requestType.getBody(),user_agent);
			break;
		case HttpParams.TYPE_FORM:
			request = new PostFormRequest(method, url, proParams, headMap, requestType.getBody(),user_agent);
			break;
		case HttpParams.TYPE_FILE:
			// The cast succeeds only when a FileParams reports TYPE_FILE; another class reporting
			// it throws ClassCastException.
			File file = ((FileParams) requestType).getFile();
			request = new FileUploadRequest(method, url, file, proParams,
					headMap,user_agent);
			break;
		default:
			throw new RuntimeException("  request params is invalid !");

		}
		return request;
	}

	/**
	 * 执行普通请求，返回结果后，解析成obj
	 */
	@Cost
	public   <T> HttpResult<T> request(String url,
									   int method, HttpBizProtocol protocol, HttpParams requestType)
			throws HttpException, IOException {
		// Counted before anything can fail, so getRequestCount includes requests that later throw.
		requestCount++;
		if (protocol != null){
			protocol.generate();
		}
		// An empty url from the interceptor keeps the caller's url, null protocol or params keep
		// the caller's, but type always replaces method.
		InterceptRequest interceptRequest = HttpInterceptorManager.getInstance().beforeExecute(url,method, protocol,requestType);
		if (interceptRequest != null){
			if (StringUtils.isNotEmpty(interceptRequest.url)){
				url = interceptRequest.url;
			}
			method = interceptRequest.type;
			if (interceptRequest.protocol != null){
				protocol = interceptRequest.protocol;
			}
			if (interceptRequest.requestType != null){
				requestType = interceptRequest.requestType;
			}
		}
		// With no headers from the interceptor, the protocol's generate result is used; with a
		// null protocol the map stays null and createRequest replaces it with an empty one.
		Map<String, String> headers = interceptRequest != null ? interceptRequest.headers : null;

		if (headers == null || headers.size() == 0){
			if (protocol != null){
				headers = protocol.generate();
			}
			LogUtils.m(TAG,"\u53ef\u80fd\u51fa\u73b0\u53c2\u6570\u5f02\u5e38\uff0c protocol.generate()\u4f1a\u5bfc\u81f4\u4e1a\u52a1\u65b9\u91cd\u590d\u8c03\u7528fill\u65b9\u6cd5\uff0c\u5bfc\u81f4\u62e6\u622a\u5668\u5931\u6548\uff0c\u8bf7\u68c0\u67e5\u62e6\u622a\u5668\u903b\u8f91");
		}

		// The unchecked cast relies on the built request type producing T.
		Response<T> response = (Response<T>) execute(url,method,headers,requestType);
		HttpResult<T> result = new HttpResult<T>();

		// On failure, errorMsg comes from the error and the status stays -1, so getStatusCode
		// later derives it from the error's network response; a null response leaves a result with
		// success false and nothing set.
		if (response != null && response.isSuccess()) {
			result.setSuccess(true);
			result.setStatusCode(response.statusCode);
			result.setEntry(response.cacheEntry);
			result.setResult(response.result);
		} else if(response != null){
			result.setVolleyError(response.error);
			if(response.error!=null) {
				result.setErrorMsg(response.error.getErrorMsg());
			}
			result.setEntry(response.cacheEntry);
		}
		// Interceptors see the same InterceptRequest that shaped the call, and the result
		// afterExecute returns is what the caller gets.
		HttpResult<T> result_temp = HttpInterceptorManager.getInstance().afterExecute(interceptRequest,result);
		return result_temp;

	}

	/**
	 * Cancels the last built request, then the executor, returning the executor's answer, or true
	 * when there is none.
	 */
	@Override
	public boolean cancel() {
		if (currentRequest != null){
			currentRequest.cancel();
		}
		if (requestQueue != null){
			return requestQueue.cancel();
		}
		return true;
	}

	/**
	 * 取JSON数组字符串中的第一项
	 *
	 * @param result
	 */
	private String extractFirstItem(String result) {
		// For "[{\"a\":1},2]" this returns "{\"a\":1}"; blank input comes back as is, and a
		// non-array string, or an empty array whose opt(0) is null, lands in the catch and returns
		// the input unchanged.
		if (StringUtils.isBlank(result)) {
			return result;
		}
		try {
			JSONArray array = new JSONArray(result);
			return array.opt(0).toString();
		} catch (Exception e) {
			LogUtils.m(TAG,e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * Each instance gets its own RequestExecutor over the shared network and cache, so cancel on
	 * one helper calls only its own executor.
	 */
	public HttpHelper() {

		if (requestManager == null){
			throw new RuntimeException("call init before this method!");
		}
		requestQueue = new RequestExecutor(
				requestManager.getNetwork(),
				requestManager.getCache());
	}

	@Deprecated
	public static void initWithDebug(Context context, boolean logEnable) {
	}

	/**
	 * 可以自定义httpStack
	 */
	public static void setHttpStack(Context context, ClientConfig httpStack) {
		// Replaces the manager even after init, so helpers constructed afterwards use the new
		// stack while existing ones keep their executor.
		HttpHelper.httpStack = httpStack;
		requestManager = new RequestManager(context, httpStack, interceptors);
	}

	public static boolean isEnabled() {
		if (null != httpStack) {
			return httpStack.isLogEnabled();
		} else {
			return false;
		}
	}

	public static void addHttpInterceptor(HttpInterceptor interceptor){
		HttpInterceptorManager.addInterceptor(interceptor);
	}

	/**
	 * 添加okhttp拦截器
	 * @param interceptor
	 */
	public static void addInterceptor(Interceptor interceptor){
		// Duplicates by equals are ignored.
		if (interceptor != null && !interceptors.contains(interceptor)){
			interceptors.add(interceptor);
		}
	}

	public static void removeHttpInterceptor(String name){
		HttpInterceptorManager.removeInterceptor(name);
	}

	/**
	 * 移除okhttp拦截器
	 * @param interceptor
	 */
	public static void removeInterceptor(Interceptor interceptor){
		if (interceptor != null && interceptors.contains(interceptor)){
			interceptors.remove(interceptor);
		}
	}

	public static void setCreateInterceptorDataListener(CreateInterceptorDataListener createInterceptorDataListener) {
		HttpInterceptorManager.getInstance().setCreateInterceptorDataListener(createInterceptorDataListener);
	}

	public static int getRequestCount() {
		return requestCount;
	}

	public Context getContext(){
		if (requestManager != null){
			return requestManager.getContext();
		}
		return null;
	}

	/**
	 * Codes for the int method argument of request.
	 */
	public interface HttpMethod {
		int UNKNOWN = -1;
		int GET = 0;
		int POST = 1;
		int PUT = 2;
		int DELETE = 3;
		int HEAD = 4;
		int OPTIONS = 5;
		int TRACE = 6;
		int PATCH = 7;
	}
}
