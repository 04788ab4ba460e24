// Stand-in for the old WeChat SDK's BaseReq (libammsdk, not served by a registry; the served opensdk does its work).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
