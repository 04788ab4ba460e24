/*
 * Builds configured HTTP managers, each wrapping a MountainClient over an OkHttp client. The
 * static creators go through a lazily made singleton, which either reuses a manager stored per
 * base URL or makes a new one. init then rewrites and normalizes the URL, picks an OkHttp client
 * and installs a converter. The client is one of two lazily built shared clients, or a new one per
 * manager when a custom client is asked for. Global interceptors, the host-verifier flag and the
 * URL maker are static state read while clients are built.
 */
package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oblatia.sdk.common.http.cache.CacheConfig;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpManager {
	/**
	 * Set by init after the maker rewrite and with a trailing slash; parsed as the root URL of
	 * every RequestBuilder this manager hands out.
	 */
	private String baseUrl;
	private Gson gson;
	/**
	 * Null until init succeeds; newRequestBuilder and getService return null while it stays unset.
	 */
	private MountainClient retrofit;
	private HttpManager() {

	}
	private static HttpManager instance;
	/**
	 * Keyed by the baseUrl argument as passed in, before maker rewriting and slash appending, so
	 * base URLs "h/api" and "h/api/" get two separate managers; the map lives on the singleton.
	 */
	private final Map<String, HttpManager> instances = new ConcurrentHashMap();
	/**
	 * Global interceptors, added to every client ahead of the per-call ones; being copy-on-write,
	 * a client build walks a snapshot while other threads add or remove.
	 */
	private static List<Interceptor> interceptors = new CopyOnWriteArrayList();
	/**
	 * Both shared clients are built once, on first need; interceptors passed on later calls, or
	 * added globally afterwards, never reach them.
	 */
	private static OkHttpClient cachedClient;
	private static OkHttpClient plainClient;
	private static IMountainMaker maker;
	private static RequestBuilderExecutor callbackExecutor = ExecutorProvider.getInstance();
	/**
	 * Read only while a client is being built, so a change affects only clients built afterwards.
	 */
	private static boolean allowAllHosts = false;

	public static void addInterceptor(Interceptor interceptor) {
		if (interceptors != null) {
			interceptors.add(interceptor);
		}
	}

	/**
	 * Double-checked lazy build of the shared cached client: it always tries CacheConfig's cache,
	 * whatever isEnabled says, and if creating the cache throws, the error is printed and the
	 * client is built without one.
	 */
	private static OkHttpClient buildCachedClient(
			List<Interceptor> interceptors) {
		if (cachedClient == null) {
			synchronized (HttpManager.class) {
				if (cachedClient == null) {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					if (getInterceptors() != null
							&& getInterceptors().size() > 0) {
						Iterator localIterator2 = getInterceptors().iterator();
						while (localIterator2.hasNext()) {
							Interceptor interceptor = (Interceptor) localIterator2
									.next();
							builder.addInterceptor(interceptor);
						}
					}
					// Per-call interceptors go after the global ones: with global [A] and per-call
					// [B], requests pass A and then B.
					if ((interceptors != null) && (interceptors.size() > 0)) {
						Iterator localIterator3 = interceptors.iterator();
						while (localIterator3.hasNext()) {
							Interceptor interceptor = (Interceptor) localIterator3
									.next();
							builder.addInterceptor(interceptor);
						}
					}
					if (allowAllHosts) {
						builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
					}
					// Keeps up to 10 idle connections, each for 5 minutes.
					builder.connectionPool(new ConnectionPool(10, 5L,
							TimeUnit.MINUTES));
					try {
						builder.cache(CacheConfig.createCache());
					} catch (Exception localException3) {
						localException3.printStackTrace();
					}
					// Connect, read and write timeouts are each 60000 ms, that is 60 s.
					builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
					builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
					builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
					cachedClient = builder.build();
				}
			}
		}
		return cachedClient;
	}

	private static OkHttpClient buildClient(String baseUrl,
			List<Interceptor> interceptors) {
		return buildClientWithListener(baseUrl, null, interceptors);
	}

	/**
	 * Builds a new client on every call and stores none; managers that ask for a custom client use
	 * it, and only this path installs an EventListener factory.
	 */
	private static OkHttpClient buildClientWithListener(String baseUrl,
			EventListener.Factory listenerFactory,
			List<Interceptor> interceptors) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		if (getInterceptors() != null && getInterceptors().size() > 0) {
			Iterator localIterator1 = getInterceptors().iterator();
			while (localIterator1.hasNext()) {
				Interceptor interceptor = (Interceptor) localIterator1.next();
				builder.addInterceptor(interceptor);
			}
		}
		if ((interceptors != null) && (interceptors.size() > 0)) {
			Iterator localIterator2 = interceptors.iterator();
			while (localIterator2.hasNext()) {
				Interceptor interceptor = (Interceptor) localIterator2.next();
				builder.addInterceptor(interceptor);
			}
		}
		if (allowAllHosts) {
			builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
		}
		// A createCache failure here is not caught locally; it reaches init, which prints it and
		// leaves the manager without a client.
		if ((CacheConfig.isEnabled())
				|| (CacheConfig.matchesCacheUrl(baseUrl))) {
			builder.cache(CacheConfig.createCache());
		}
		if (listenerFactory != null) {
			builder.eventListenerFactory(listenerFactory);
		}
		builder.connectionPool(new ConnectionPool(10, 5L, TimeUnit.MINUTES));
		try {
			if ((CacheConfig.matchesCacheUrl(baseUrl))
					|| (CacheConfig.isEnabled())) {
				builder.cache(CacheConfig.createCache());
			}
		} catch (Exception localException4) {
			localException4.printStackTrace();
		}
		try {
			// URLs that CacheConfig marks as ignored get no automatic retry after a connection
			// failure.
			if (CacheConfig.matchesIgnoredUrl(baseUrl)) {
				builder.retryOnConnectionFailure(false);
			}
		} catch (Exception localException5) {
			localException5.printStackTrace();
		}
		builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
		return builder.build();
	}

	/**
	 * Lazily built shared client for URLs outside the cache set; it gets a cache only when
	 * CacheConfig.isEnabled() is true.
	 */
	private static OkHttpClient buildPlainClient(List<Interceptor> interceptors) {
		if (plainClient == null) {
			synchronized (HttpManager.class) {
				if (plainClient == null) {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					if (getInterceptors() != null
							&& getInterceptors().size() > 0) {
						Iterator localIterator1 = getInterceptors().iterator();
						while (localIterator1.hasNext()) {
							Interceptor interceptor = (Interceptor) localIterator1
									.next();
							builder.addInterceptor(interceptor);
						}
					}
					if ((interceptors != null) && (interceptors.size() > 0)) {
						Iterator localIterator2 = interceptors.iterator();
						while (localIterator2.hasNext()) {
							Interceptor interceptor = (Interceptor) localIterator2
									.next();
							builder.addInterceptor(interceptor);
						}
					}
					if (allowAllHosts) {
						builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
					}
					builder.connectionPool(new ConnectionPool(10, 5L,
							TimeUnit.MINUTES));
					try {
						if ((CacheConfig.isEnabled())) {
							builder.cache(CacheConfig.createCache());
						}
					} catch (Exception localException4) {
						localException4.printStackTrace();
					}
					builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
					builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
					builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
					plainClient = builder.build();
				}
			}
		}
		return plainClient;
	}

	/**
	 * Null until setMaker runs; MountainCall and ServiceCall call submit on it directly when
	 * enqueuing, so setMaker must come before any enqueue.
	 */
	public static IMountainMaker getMaker() {
		return maker;
	}

	/** create2 and createSimple under the names the callers use. */
	public static HttpManager create(String baseUrl) { return create2(baseUrl); }

	/**
	 * Goes through createSimple, so each call yields a new manager that is never stored for reuse.
	 */
	public static HttpManager newService(String baseUrl, Converter.Factory factory) { return createSimple(baseUrl, factory); }

	public static HttpManager create2(String baseUrl) {
		return createWithConverter(baseUrl, null);
	}

	/**
	 * Reuses the manager stored under baseUrl, so the factory counts only on the first call for
	 * that URL; later calls return the stored manager unchanged.
	 */
	public static HttpManager createWithConverter(String baseUrl, Converter.Factory factory) {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null)
					instance = new HttpManager();
			}
		}
		return instance.createDefaultInstance(baseUrl, factory, true, false, null);
	}

	/**
	 * Here enableCache only decides whether the manager is stored and reused per baseUrl; response
	 * caching follows CacheConfig and the client choice.
	 */
	public static HttpManager createWith(String baseUrl,
			Converter.Factory factory, EventListener.Factory listenerFactory, boolean enableCache,
			boolean useCustomClient, List<Interceptor> interceptors) {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null)
					instance = new HttpManager();
			}
		}
		return instance.createInstance(baseUrl, factory, listenerFactory,
				enableCache, useCustomClient, interceptors);
	}

	public static HttpManager createWithOptions(String baseUrl,
			Converter.Factory factory, boolean enableCache, boolean useCustomClient, List<Interceptor> interceptors) {
		return createWith(baseUrl, factory, null, enableCache,
				useCustomClient, interceptors);
	}

	/**
	 * Never stores the result: each call inits a fresh manager, though its OkHttp client may still
	 * be one of the two shared ones.
	 */
	public static HttpManager createSimple(String baseUrl,
			Converter.Factory factory) {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null)
					instance = new HttpManager();
			}
		}
		return instance.createDefaultInstance(baseUrl, factory, false, false, null);
	}

	public static List<Interceptor> getInterceptors() {
		return interceptors;
	}

	/**
	 * A custom client wins even for cached URLs; otherwise a URL accepted by
	 * CacheConfig.matchesCacheUrl gets the shared cached client, and any other URL gets the shared
	 * plain client. For example, two managers for one matching URL share a single cachedClient and
	 * its pool.
	 */
	private static OkHttpClient chooseClient(String baseUrl,
			EventListener.Factory listenerFactory, boolean useCustomClient,
			List<Interceptor> interceptors) {
		if (useCustomClient) {
			return buildClientWithListener(baseUrl, listenerFactory,
					interceptors);
		}
		if ((CacheConfig.matchesCacheUrl(baseUrl))) {
			return buildCachedClient(interceptors);
		}
		return buildPlainClient(interceptors);
	}

	private static OkHttpClient selectClient(String baseUrl, boolean useCustomClient,
			List<Interceptor> interceptors) {
		return chooseClient(baseUrl, null, useCustomClient, interceptors);
	}

	public static void setAllowAllHosts(boolean allow) {
		allowAllHosts = allow;
	}

	public static void removeInterceptor(Interceptor interceptor) {
		if (interceptors != null) {
			interceptors.remove(interceptor);
		}
	}

	public static void setMaker(IMountainMaker maker) {
		HttpManager.maker = maker;
	}

	/**
	 * Parses the stored baseUrl afresh on each call and pairs it with RequestBuilder.CONTENT_TYPE
	 * and the client's requestConfig; returns null when init produced no client.
	 */
	public RequestBuilder newRequestBuilder() {
		if (retrofit != null) {
			return new RequestBuilder(okhttp3.HttpUrl.parse(baseUrl),
					okhttp3.MediaType.parse(RequestBuilder.CONTENT_TYPE),
					retrofit.requestConfig);
		}
		return null;
	}

	public RequestBuilder newRequest() {
		return newRequestBuilder();
	}

	public RequestBuilder builder() { return newRequestBuilder(); }

	public RequestBuilder newBuilder() {
		return newRequestBuilder();
	}

	/**
	 * Delegates to MountainClient.create; returns null when init failed or never ran.
	 */
	public <T> T getService(Class<T> service) {
		if (retrofit != null) {
			return retrofit.create(service);
		}
		return null;
	}

	/**
	 * init catches its own exceptions, so with enableCache a manager whose setup failed is still
	 * stored under baseUrl and handed out on later calls, with builders that return null.
	 */
	HttpManager createInstance(String baseUrl, Converter.Factory factory,
			EventListener.Factory listenerFactory,
			boolean enableCache, boolean useCustomClient,
			List<Interceptor> interceptors) {
		HttpManager instance;
		if (enableCache) {
			instance = instances.get(baseUrl);
			if (instance == null) {
				instance = new HttpManager();
				try {
					instance.init(baseUrl, factory, listenerFactory, useCustomClient, interceptors);
					instances.put(baseUrl, instance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			instance = new HttpManager();

			try {
				instance.init(baseUrl, factory, listenerFactory, useCustomClient, interceptors);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	HttpManager createDefaultInstance(String baseUrl, Converter.Factory factory,
			boolean enableCache, boolean useCustomClient,
			List<Interceptor> interceptors) {
		return createInstance(baseUrl, factory, null, enableCache,
				useCustomClient, interceptors);
	}

	/**
	 * Steps run in order: reject a missing URL, let the maker rewrite it, append a slash, then
	 * pick the client, so cache matching sees the final URL. Every exception, including the one
	 * for a missing URL, is caught and printed here.
	 */
	void init(String baseUrl, Converter.Factory factory,EventListener.Factory listenerFactory,
			boolean useCustomClient, List<Interceptor> interceptors)
			throws Exception {
		try {
			if (StringUtils.isNull(baseUrl)) {
				throw new Exception(baseUrl + " is null!!!");
			}
			if (maker != null) {
				// A null or empty rewrite keeps the given URL.
				String fixedUrl = maker.replaceUrl(baseUrl);
				if (!StringUtils.isNull(fixedUrl)) {
					baseUrl = fixedUrl;
				}
			} else {
				LogUtils.log("Mountain", "mIMountainMaker is null");
			}
			// For example "h/api" becomes "h/api/"; a URL that already ends in a slash is kept as
			// it is.
			if (!StringUtils.endsWith(baseUrl, "/")) {
				baseUrl = baseUrl + "/";
			}
			this.baseUrl = baseUrl;
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			MountainClient.Builder builder = new MountainClient.Builder()
					.baseUrl(baseUrl)
					.client(chooseClient(baseUrl, listenerFactory,
							useCustomClient, interceptors))
					.executor(callbackExecutor);
			// A caller's factory replaces the default converter rather than adding to it.
			if (factory != null) {
				builder.addConverterFactory(factory);
			} else {
				builder.addConverterFactory(PushMessageHolder.create(gson));
			}
			retrofit = builder.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initWithoutListener(String baseUrl, Converter.Factory factory,
			boolean useCustomClient, List<Interceptor> interceptors)
			throws Exception {
		init(baseUrl, factory, null, useCustomClient, interceptors);
	}
}
