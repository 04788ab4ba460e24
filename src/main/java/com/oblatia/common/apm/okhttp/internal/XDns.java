package com.oblatia.common.apm.okhttp.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/** A resolver that times the lookups of the one it wraps; getDns is the last lookup's time in ms. */
public class XDns implements Dns {
    private final Dns delegate;
    private volatile long dns;

    public XDns(Dns delegate) {
        this.delegate = delegate == null ? Dns.SYSTEM : delegate;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long start = System.currentTimeMillis();
        try {
            return delegate.lookup(hostname);
        } finally {
            dns = System.currentTimeMillis() - start;
        }
    }

    public long getDns() { return dns; }
}
