package com.oblatia.common.apm.okhttp.internal;

import javax.net.ssl.SSLSocket;

/** A TLS socket that knows its connect time and its handshake time, in ms. */
public abstract class XSSLSocket extends SSLSocket {
    protected long tcp, ssl;

    public long getTcp() { return tcp; }

    public long getSsl() { return ssl; }
}
