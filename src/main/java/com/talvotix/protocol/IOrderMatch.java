/*
 * Declares three boolean personMatchOrder overloads, each taking the Activity first. After the
 * Activity comes either an untyped object, mIsProtion with pathCodes, or nickname, order-center
 * URL, appName and openId.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("OrderMatchFunction")
public interface IOrderMatch {
  // 匹配订单
    boolean personMatchOrder(Activity mContext, Object extraInfo);

    boolean personMatchOrder(Activity mContext, boolean mIsProtion, String pathCodes);

    boolean personMatchOrder(Activity mContext, String nickname, String orderInfoCenterUrl, String appName,String openId);


}
