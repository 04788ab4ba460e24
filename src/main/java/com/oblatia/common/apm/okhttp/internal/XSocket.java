package com.oblatia.common.apm.okhttp.internal;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/** A socket that times its connect; getTcp is that time in ms. */
public class XSocket extends Socket {
    private long tcp;

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        long start = System.currentTimeMillis();
        try {
            super.connect(endpoint, timeout);
        } finally {
            tcp = System.currentTimeMillis() - start;
        }
    }

    public long getTcp() { return tcp; }
}
