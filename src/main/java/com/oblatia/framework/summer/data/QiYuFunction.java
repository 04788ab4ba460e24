package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class QiYuFunction {
    public static String value = "com.calrovel.middlerware.QiYuImp";
}
