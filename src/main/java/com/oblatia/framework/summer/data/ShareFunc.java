package com.oblatia.framework.summer.data;

/** The class that implements the protocol of this name. */
public class ShareFunc {
    public static String value = "com.oblatia.app.common.share.protocol.ShareFuncImpl";
}
