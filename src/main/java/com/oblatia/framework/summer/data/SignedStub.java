package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class SignedStub {
    public static String value = "com.oblatia.ecobase.proxy.ISignedStubImp";
}
