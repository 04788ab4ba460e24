// Stand-in for Tinker's TinkerApplication (hot-fix; no served Tinker has the API these files use): no patch is
// loaded here. It creates the application named as its delegate and hands it each step of its own life: an
// Application subclass is attached to this one's context and shares this one's activity callbacks; an
// ApplicationLike is built with this application.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final boolean tinkerLoadVerifyFlag;
    private Application delegateApp;
    private ApplicationLike delegateLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this(tinkerFlags, delegateClassName, null, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            Class<?> delegate = Class.forName(delegateClassName, false, getClassLoader());
            if (Application.class.isAssignableFrom(delegate)) {
                delegateApp = (Application) delegate.getDeclaredConstructor().newInstance();
                Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                callbacks.setAccessible(true);
                callbacks.set(delegateApp, callbacks.get(this));
                Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                attach.setAccessible(true);
                attach.invoke(delegateApp, base);
            } else {
                delegateLike = (ApplicationLike) delegate.getConstructor(Application.class, int.class, boolean.class, long.class,
                        long.class, Intent.class, Resources[].class, ClassLoader[].class, AssetManager[].class)
                        .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, SystemClock.elapsedRealtime(),
                                System.currentTimeMillis(), new Intent(), new Resources[]{getResources()},
                                new ClassLoader[]{getClassLoader()}, new AssetManager[]{getAssets()});
                delegateLike.onBaseContextAttached(base);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the application " + delegateClassName, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (delegateApp != null) delegateApp.onCreate();
        if (delegateLike != null) delegateLike.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegateApp != null) delegateApp.onConfigurationChanged(newConfig);
        if (delegateLike != null) delegateLike.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (delegateApp != null) delegateApp.onLowMemory();
        if (delegateLike != null) delegateLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (delegateApp != null) delegateApp.onTrimMemory(level);
        if (delegateLike != null) delegateLike.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (delegateApp != null) delegateApp.onTerminate();
        if (delegateLike != null) delegateLike.onTerminate();
    }
}
