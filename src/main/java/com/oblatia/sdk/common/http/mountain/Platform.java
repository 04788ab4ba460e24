/*
 * Detects whether the code runs on Android and supplies platform defaults: the call adapter
 * factory and the executor that callbacks are delivered on.
 */
package com.oblatia.sdk.common.http.mountain;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

class Platform {
	private static final Platform PLATFORM = findPlatform();

	/**
	 * Android is chosen only when android.os.Build loads and reports a nonzero SDK_INT; otherwise
	 * the base defaults apply.
	 */
	private static Platform findPlatform() {
		try {
			Class.forName("android.os.Build");
			if (Build.VERSION.SDK_INT != 0) {
				return new AndroidPlatform();
			}
		} catch (ClassNotFoundException ignored) {
		}

		return new Platform();
	}

	static Platform get() {
		return PLATFORM;
	}

	/**
	 * Wraps callbacks in the given executor; without one, it falls back to
	 * DefaultAdapterFactory.INSTANCE.
	 */
	CallAdapter.Factory defaultCallAdapterFactory(@Nullable Executor callbackExecutor) {
		if (callbackExecutor != null) {
			return new ExecutorAdapterFactory(callbackExecutor);
		}
		return DefaultAdapterFactory.INSTANCE;
	}

	@Nullable
	Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
							   @Nullable Object... args) throws Throwable {
		throw new UnsupportedOperationException();
	}

	@Nullable
	Executor defaultCallbackExecutor() {
		return null;
	}

	boolean isDefaultMethod(Method method) {
		return false;
	}

	static class AndroidPlatform extends Platform {
		@Override
		CallAdapter.Factory defaultCallAdapterFactory(@Nullable Executor callbackExecutor) {
			// Android needs an executor here: null raises AssertionError instead of falling back
			// to the direct adapter.
			if (callbackExecutor == null)
				throw new AssertionError();
			return new ExecutorAdapterFactory(callbackExecutor);
		}

		/**
		 * Returns a new executor with its own main-looper Handler on each call; its runnables are
		 * posted, so they run later on the main thread.
		 */
		@Override
		public Executor defaultCallbackExecutor() {
			return new MainThreadExecutor();
		}

		static class MainThreadExecutor implements Executor {
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void execute(Runnable r) {
				handler.post(r);
			}
		}
	}
}
