package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class ConfigProtocolKey {
    public static String value = "com.oblatia.framework.ui.configlist.ConfigProtocol";
}
