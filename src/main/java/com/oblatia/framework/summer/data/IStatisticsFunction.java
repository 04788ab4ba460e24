package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class IStatisticsFunction {
    public static String value = "com.quavolix.crsdk.protocol.StatisticsFactoryFuncion";
}
