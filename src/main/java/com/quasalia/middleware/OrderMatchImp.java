/*
 * Handles order-matching reports under the protocol name "OrderMatchFunction". Each
 * personMatchOrder overload passes click details to PersonMatchOrderUtil under its own conditions
 * and always returns true, so the return value never signals whether anything was reported.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.utils.PersonMatchOrderUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.oblatia.framework.summer.Protocol;

@Protocol(value = "OrderMatchFunction")
public class OrderMatchImp {
    public boolean personMatchOrder(final Activity mActivity, Object obj) {
        if(obj!=null){
            PersonMatchOrderUtil.reportClick(mActivity, obj);
        }
        return true;
    }

    public boolean personMatchOrder(final Activity mActivity, String reId, String orderMatchType, String orderMatchGoodsId, String orderMatchShopId) {
        PersonMatchOrderUtil.reportRecommandClick(mActivity, reId, orderMatchType, orderMatchGoodsId, orderMatchShopId);
        return true;
    }

    /**
     * 已登录且淘宝已授权时上报
     */
    public boolean personMatchOrder(final Activity mActivity, boolean recommond, String reId) {
        // Reports only when recommond is true, the user is logged in and Taobao is authorized.
        // Type and shop id are fixed at "0", and the goods id is null.
        if (recommond && Session.getInstance().isLogin() && TaobaoUtil.getInstance().isAlibcLogin()) {
            PersonMatchOrderUtil.reportRecommandClick(mActivity, reId, "0", null, "0");
        }
        return true;
    }
}
