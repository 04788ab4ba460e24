/*
 * Acts as the Tinker application delegate: the constructor passes every launch argument to
 * DefaultApplicationLike, and onBaseContextAttached prepares multidex and the Tinker patch setup
 * as soon as the base context exists. Lifecycle callback registration is forwarded to the real
 * Application, since this delegate is not one itself.
 */
package com.quasalia.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Tinker,热更新
 */
public class TinkerApplicationLike extends DefaultApplicationLike {
    private static final String TAG = TinkerApplicationLike.class.getSimpleName();

    public TinkerApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                 long applicationStartMillisTime, Intent tinkerResultIntent,
                                 Resources[] resources, ClassLoader[] classLoader,
                                 AssetManager[] assetManager) {
        super(application,
                tinkerFlags,
                tinkerLoadVerifyFlag,
                applicationStartElapsedTime,
                applicationStartMillisTime,
                tinkerResultIntent,
                resources,
                classLoader,
                assetManager);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex.install must run before any class from a secondary dex is loaded, so it comes
        // right after the base context is attached.
        MultiDex.install(base);
        // TinkerHelper receives this instance and is initialised and enabled, and PatchListener is
        // set as the installer's log implementation, all before install is called.
        TinkerHelper.setApplicationLike(this);
        TinkerHelper.init();
        TinkerHelper.setEnabled(true);
        com.tencent.tinker.lib.tinker.TinkerInstaller.setLogIml(new PatchListener());
        TinkerHelper.install(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
