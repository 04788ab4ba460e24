package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class SyroRaPopUpFunction {
    public static String value = "com.syrora.protocol.SyroRaPopUpImp";
}
