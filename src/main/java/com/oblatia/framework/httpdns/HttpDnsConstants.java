/*
 * Holds two string keys naming server HTTP DNS settings; the class has no behavior.
 */
package com.oblatia.framework.httpdns;

/**
 * 常量
 *
 * @deprecated
 */
@Deprecated
public class HttpDnsConstants {

    public static final String SERVER_HTTP_DNS_KEY = "SERVER_HTTP_DNS";

    public static final String SERVER_IP_KEY = "SERVER_HTTP_DNS_IP";
}
