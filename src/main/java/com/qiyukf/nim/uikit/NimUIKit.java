package com.qiyukf.nim.uikit;

import com.qiyukf.nimlib.SDKCache;

/**
 * The chat kit's entry: the account of the signed-in user.
 */
public class NimUIKit {
    public static String getAccount() {
        return SDKCache.getAccount();
    }
}
