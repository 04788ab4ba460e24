package com.oblatia.framework.summer.data;

public class CRLocation {
    /** The class that answers the "CRLocation" protocol (ICRLocation). */
    public static String value = "com.velmefen.seeyou.account.protocol.impl.CRLocationImpl";
}
