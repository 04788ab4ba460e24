package com.oblatia.framework.http.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hosts by API key, for the current environment. */
public class HostRegistry {
    public static final Map<String, String> hostMap = new ConcurrentHashMap<>();
}
