package com.oblatia.framework.summer.data;

public class SeeyouToAccount {
    /** The class that answers the "SeeyouToAccount" protocol (SeeyouToAccountStub). */
    public static String value = "com.velmefen.seeyou.account.protocol.impl.SeeyouToAccountImpl";
}
