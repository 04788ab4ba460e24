/*
 * Implements SessionCallback.Listener by passing events and identifiers to pgla.a calls keyed by
 * nativeHandle and the application context. A handle of -1 skips that call in every method except
 * parseParams: events are dropped, getToken returns "" and the id setters only update
 * SessionConfig. The three id setters store the value in config before forwarding it.
 */
package app.device.info;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SecureSession implements SessionCallback.Listener {
    public final Context appContext;
    public final SessionConfig config;
    public final long nativeHandle;

    @Override
    public final void reportEvent(String event) {
        // Null or empty events are dropped even when the handle is valid.
        if (this.nativeHandle != -1 && !TextUtils.isEmpty(event)) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            com.volcengine.mobsecBiz.matrix.pgla.a(33554433, 0, handle, event, this.appContext);
        }
    }

    @Override
    public final String getToken() {
        if (this.nativeHandle == -1) {
            return "";
        }
        long handle = this.nativeHandle;
        int flag = NativeBridge.flags;
        // The result is cast to String, so a null result yields a null token.
        return (String) com.volcengine.mobsecBiz.matrix.pgla.a(33554439, 0, handle, null, null);
    }

    @Override
    public final void setState(int state) {
        if (this.nativeHandle != -1) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            com.volcengine.mobsecBiz.matrix.pgla.a(33554441, state, handle, null, null);
        }
    }

    @Override
    public final Map<String, String> parseParams(String str, byte[] data) {
        // A null or empty input, a null result or an odd-length array all give an empty map.
        HashMap hashMap = new HashMap();
        if (str != null && str.length() != 0) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            // the native side returns alternating keys and values
            String[] pairs = (String[]) com.volcengine.mobsecBiz.matrix.pgla.a(33554438, 0, handle, str, data);
            if (pairs != null && pairs.length % 2 == 0) {
                for (int i = 0; i < pairs.length; i += 2) {
                    String key = pairs[i];
                    String value = pairs[i + 1];
                    // Pairs with a null key or value are skipped; a repeated key keeps its last
                    // value.
                    if (!(key == null || value == null)) {
                        hashMap.put(key, value);
                    }
                }
            }
        }
        return hashMap;
    }

    @Override
    public final void setSessionId(String str) {
        this.config.sessionId = str;
        if (this.nativeHandle != -1) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            com.volcengine.mobsecBiz.matrix.pgla.a(33554435, 0, handle, str, this.appContext);
        }
    }

    @Override
    public final void setUserId(String str) {
        this.config.userId = str;
        if (this.nativeHandle != -1) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            com.volcengine.mobsecBiz.matrix.pgla.a(33554434, 0, handle, str, this.appContext);
        }
    }

    @Override
    public final void setAppId(String str) {
        this.config.appId = str;
        if (this.nativeHandle != -1) {
            long handle = this.nativeHandle;
            int flag = NativeBridge.flags;
            com.volcengine.mobsecBiz.matrix.pgla.a(33554437, 0, handle, str, this.appContext);
        }
    }

    SecureSession(SessionConfig sessionConfig, Context context, long handle) {
        // Only the context is checked; a null sessionConfig is kept and makes the three id setters
        // throw.
        Objects.requireNonNull(context, "context could not be null");
        this.config = sessionConfig;
        // Storing the application context keeps the session from holding a shorter-lived context
        // such as an activity.
        this.appContext = context.getApplicationContext();
        this.nativeHandle = handle;
    }
}
