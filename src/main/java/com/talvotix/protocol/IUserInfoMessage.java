/*
 * Declares relation-transfer helpers. One builds a URL string from content, type and from, one
 * opens the transfer for an Activity, and a get/set pair handles a bind flag.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("UserInfoFunction")
public interface IUserInfoMessage {

    String dealFhRelationTransferUrl(String content, String type, String from);

    void switchToFhRelationTransfer(final Activity mContext, String from);

    boolean isBindTb();

    void setBindTb(boolean isBindTb);
}
