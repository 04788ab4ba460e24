package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class QuavolixReactProtocol {
    public static String value = "com.quavolix.android.react.services.QuavolixReactProtocolImp";
}
