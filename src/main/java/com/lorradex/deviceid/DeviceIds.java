/*
 * Static entry points over an OaidManager obtained from managerFactory with the given context.
 * init starts it, getCachedIds asks it for ids, and registerCallback sets the manager's static
 * callback. readPreferenceId and parseId are standalone helpers.
 */
package com.lorradex.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.oaid.callback.IdCallback;

import java.util.Map;

import org.json.JSONObject;

public final class DeviceIds {

    public static  Factory<OaidManager> managerFactory = new Factory<OaidManager>() {
        @Override
        public OaidManager create(Object... params) {
            return new OaidManager((Context) params[0]);
        }
    };

    @AnyThread
    public static void init(@NonNull Context context) {
        managerFactory.get(context).start();
    }

    @WorkerThread
    public static String readPreferenceId(SharedPreferences sharedPreferences) {
        SystemClock.elapsedRealtime();
        return PreferenceIdReader.read(sharedPreferences);
    }

    @Nullable
    @WorkerThread
    public static Map<String, String> getCachedIds(@NonNull Context context, @NonNull SharedPreferences preferences) {
        SystemClock.elapsedRealtime();
        OaidManager manager = managerFactory.get(context);
        // The argument is 200 when the manager's supplier is a FallbackIdProvider and 100
        // otherwise; OaidManager.getIds decides what that number means.
        return manager.getIds(manager.getSupplier() instanceof FallbackIdProvider ? 200 : 100);
    }

    @Nullable
    @AnyThread
    public static String parseId(@Nullable JSONObject jsonObject) {
        // optString with a null fallback makes a missing "id" key return null, the same as a null
        // object.
        return jsonObject != null ? jsonObject.optString("id", null) : null;
    }

    @AnyThread
    public static void registerCallback(@Nullable IdCallback callback) {
        OaidManager.setCallback(callback);
    }

}
