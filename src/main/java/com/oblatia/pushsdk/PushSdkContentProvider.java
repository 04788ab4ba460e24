/*
 * Registers a channel's adapter listener with the shared PushSdkController when the platform
 * creates this provider, so a channel module is wired in once its provider subclass is created.
 * Subclasses only supply the listener through getIPushAdapterListener, and every data operation is
 * final and does nothing, returning null or zero, so no subclass can expose data through it.
 */
package com.oblatia.pushsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.oblatia.pushsdk.controller.PushSdkController;

/**
 * 渠道SDK以ContentProvider形式启动时，在onCreate中注册该渠道的IPushAdapterListener
 */
public abstract class PushSdkContentProvider extends ContentProvider {


    abstract public IPushAdapterListener getIPushAdapterListener();

    @Override
    public final boolean onCreate() {
        pushCallbackInit();
        return false;
    }

    public void pushCallbackInit() {
        // Called once from onCreate; a subclass that returns null skips registration, and only the
        // debug log line is lost.
        IPushAdapterListener iPushAdapterListener = getIPushAdapterListener();
        if (iPushAdapterListener != null) {
            Log.d("PushSDK", "添加渠道 <" + iPushAdapterListener.getChangeType() + "> 接口回调");
            // The controller ignores a listener already in its list, so calling pushCallbackInit
            // again does not register the same listener twice.
            PushSdkController.getInstance().addIPushAdapterListener(iPushAdapterListener);
        }
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
