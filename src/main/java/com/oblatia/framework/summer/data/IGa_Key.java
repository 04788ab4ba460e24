package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class IGa_Key {
    public static String value = "com.oblatia.framework.protocol.impl.IGaImpl";
}
