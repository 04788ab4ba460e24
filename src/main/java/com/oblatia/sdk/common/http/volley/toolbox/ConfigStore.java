package com.oblatia.sdk.common.http.volley.toolbox;

import java.util.ArrayList;
import java.util.List;

/** A pool of byte buffers, so that response reading reuses them; it keeps at most sizeLimit bytes. */
public class ConfigStore {
    private final List<byte[]> buffers = new ArrayList<>();
    private final int sizeLimit;
    private int size;

    public ConfigStore(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /** A buffer of at least len bytes. */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffers.size(); i++) {
            byte[] b = buffers.get(i);
            if (b.length >= len) {
                size -= b.length;
                buffers.remove(i);
                return b;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) return;
        buffers.add(buf);
        size += buf.length;
        while (size > sizeLimit) size -= buffers.remove(0).length;
    }
}
