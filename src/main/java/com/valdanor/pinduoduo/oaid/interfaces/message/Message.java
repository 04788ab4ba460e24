/*
 * Carries one named message with a JSON payload for IMessageCenter.send; callers set name, add
 * fields through put, then send it.
 */
package com.valdanor.pinduoduo.oaid.interfaces.message;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Message {
    @NonNull
    public String name;
    @NonNull
    public final JSONObject payload = new JSONObject();

    /**
     * The no-argument constructor below leaves name unset, so it has to be assigned before the
     * message is sent.
     */
    public Message(@NonNull String name) {
        super();
        this.name = name;
    }

    public Message() {
        super();
    }

    /**
     * Wraps JSONObject.put so callers need no try block; on JSONException the trace is printed and
     * the key is left out of the payload.
     */
    public void put(@NonNull String key, @Nullable Object value) {
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
