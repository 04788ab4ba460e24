package com.oblatia.app.common.event;

import android.os.Bundle;

/** The result of a sign-in or similar flow: whether it succeeded, its item, the source key and extras for the screens. */
public class ResultHolder<T> {
    public final boolean enabled;
    public final T item;
    private String key;
    private Bundle extras;

    public ResultHolder(boolean enabled) { this(enabled, null); }

    public ResultHolder(boolean enabled, T item) {
        this.enabled = enabled;
        this.item = item;
    }

    public boolean isEnabled() { return enabled; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle extras) { this.extras = extras; }
}
