package com.oblatia.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * The hot-fix (Tinker) form of FrameworkApplication: the same framework start-up, run from the
 * application delegate instead of an Application subclass.
 */
public abstract class BaseApplicationLike extends DefaultApplicationLike {
    protected final Application application;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                               long applicationStartMillisTime, Intent resultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, resultIntent, null, null, null);
        this.application = application;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        FrameworkApplication.setApplication(application);
        FrameworkCore.getInstance().attachApplication(application);
        FrameworkCore.getInstance().onAttachContext(base, getStartIntent());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameworkCore.getInstance().initIfMainProcess(true, new java.util.ArrayList<String>());
    }

    /** The first screen of a start-up. */
    public abstract Intent getStartIntent();

    public boolean isProduct() {
        return true;
    }
}
