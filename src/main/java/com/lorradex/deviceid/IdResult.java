package com.lorradex.deviceid;

/** A device id that a provider fetched. */
public class IdResult {
    public String id;
}
