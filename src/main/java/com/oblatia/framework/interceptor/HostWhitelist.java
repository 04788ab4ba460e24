/*
 * Keeps a process-wide list of host strings that the GZIP interceptors check so they can skip some
 * requests. Callers add and remove hosts, and any URL containing one of them counts as
 * whitelisted. Access normally goes through the lazily created singleton, although the constructor
 * is also public.
 */
package com.oblatia.framework.interceptor;

import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 管理Host地址的白名单
 */
public class HostWhitelist {

    public static HostWhitelist instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized HostWhitelist getInstance() {
        if (instance == null) {
            instance = new HostWhitelist();
        }
        return instance;
    }

    // Host白名单
    private List<String> hosts;

    public HostWhitelist() {
        hosts = Collections
                .synchronizedList(new ArrayList<String>());
    }

    /**
     * Skips values StringUtils.isNull rejects, and skips hosts already in the list, so there are
     * no duplicates.
     */
    public void addHost(String host) {
        try {
            if (StringUtils.isNull(host)) {
                return;
            }
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeHost(String host) {
        try {
            if (StringUtils.isNull(host)) {
                return;
            }
            if (hosts.contains(host)) {
                hosts.remove(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by substring, not by parsed host: a URL is whitelisted if any stored host appears
     * anywhere in it, including its path or query. Returns false for input that StringUtils.isNull
     * rejects and for any exception during the scan.
     */
    public boolean containsHost(String url) {
        boolean contains = false;
        try {
            if (StringUtils.isNull(url)) {
                return contains;
            }
            for (String host : hosts) {
                if (url.contains(host)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contains;
    }

    public void clear() {
        try {
            hosts.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
