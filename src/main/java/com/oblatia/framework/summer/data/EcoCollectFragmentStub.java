package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class EcoCollectFragmentStub {
    public static String value = "com.oblatia.ecomain.proxy.EcoCollectFragmentStubImp";
}
