/*
 * Declares an ad hook and two gotoMallDetail overloads. The mall-detail call takes either a button
 * source name, or an id together with a logo.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("GendanFunction")
public interface IGendanManager {
    void comonAd(Activity mContext, Object AdInfo, String module_name, int postion);
    void gotoMallDetail(Activity mContext, String  btnSourceName);
    void gotoMallDetail(Activity mContext, String  id , String  logo);
}
