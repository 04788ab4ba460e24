package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class AccountToMine {
    public static String value = "com.velmefen.seeyou.account.protocol.impl.AccountToMineImpl";
}
