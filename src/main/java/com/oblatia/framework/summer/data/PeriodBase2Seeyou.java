package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class PeriodBase2Seeyou {
    public static String value = "com.velmefen.seeyou.account.protocol.impl.PeriodBase2SeeyouImpl";
}
