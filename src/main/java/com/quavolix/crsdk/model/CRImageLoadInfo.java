package com.quavolix.crsdk.model;

/**
 * How an ad image loaded: its url and size, the network, and how long it took.
 */
public class CRImageLoadInfo {
    public String url;
    public String size;
    public String network;
    public long load_time;
}
