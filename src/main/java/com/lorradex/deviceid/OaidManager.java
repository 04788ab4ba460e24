package com.lorradex.deviceid;

import android.content.Context;

import com.oaid.callback.IdCallback;
import com.oaid.util.ExceptionLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the device's advertising id once, on a thread of its own, from the provider that
 * IdSupplierFactory picks for the device, and tells the registered callback how it went.
 */
final class OaidManager {
    private static volatile IdCallback callback;
    private final Context context;
    private final AtomicBoolean started = new AtomicBoolean();
    private final CountDownLatch fetched = new CountDownLatch(1);
    private volatile IdSupplier supplier;
    private volatile String id;

    OaidManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    static void setCallback(IdCallback idCallback) {
        callback = idCallback;
    }

    void start() {
        if (started.compareAndSet(false, true)) {
            new Thread(this::fetch, "DeviceIds").start();
        }
    }

    private void fetch() {
        Exception failure = null;
        try {
            IdSupplier s = IdSupplierFactory.create(context);
            supplier = s;
            IdResult result = s != null && s.isSupported(context) ? s.fetchId(context) : null;
            id = result != null ? result.id : null;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            failure = e;
        } finally {
            fetched.countDown();
        }
        IdCallback c = callback;
        if (c != null) {
            if (id != null && !id.isEmpty()) c.onSuccess(id);
            else c.onFailure(failure != null ? failure : new IllegalStateException("no advertising id on this device"));
        }
    }

    IdSupplier getSupplier() {
        return supplier;
    }

    /** The fetched ids ("id"), waiting up to timeoutMillis for the fetch; null when there is none. */
    Map<String, String> getIds(long timeoutMillis) {
        try {
            fetched.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String current = id;
        if (current == null || current.isEmpty()) {
            return null;
        }
        Map<String, String> ids = new HashMap<>();
        ids.put("id", current);
        return ids;
    }
}
