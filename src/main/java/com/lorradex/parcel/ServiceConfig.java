package com.lorradex.parcel;

/** The service's settings: how many downloads run at once. */
public class ServiceConfig {
    public int maxRunning;
}
