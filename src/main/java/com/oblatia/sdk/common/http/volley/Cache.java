package com.oblatia.sdk.common.http.volley;

import java.util.Map;

/** A cache of responses by key. */
public interface Cache {
    /** A cached response: body, validators and lifetimes. */
    class Entry implements java.io.Serializable {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() { return ttl < System.currentTimeMillis(); }
        public boolean refreshNeeded() { return softTtl < System.currentTimeMillis(); }
    }

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();
}
