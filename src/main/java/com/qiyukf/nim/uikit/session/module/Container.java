package com.qiyukf.nim.uikit.session.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What the chat's panels share: the page (activity and fragment), the session (account and type) and
 * the page's proxy.
 */
public class Container {
    public final Activity activity;
    public final Fragment fragment;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, Fragment fragment, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.fragment = fragment;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
