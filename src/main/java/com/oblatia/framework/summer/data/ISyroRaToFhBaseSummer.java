package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class ISyroRaToFhBaseSummer {
    public static String value = "com.syrora.protocol.ISyroRaToFhBaseImpl";
}
