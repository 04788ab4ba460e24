package com.talvotix.callback;

/** A Taobao link converted for this user (null when it failed), with the failure message and GA route. */
public interface TbConverLinkCallback {
    void converToLink(String link, String msg, String gaRoute);
}
