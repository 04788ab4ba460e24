/*
 * Serializable holder for a promotion notice, with prices kept as strings and getNotifyId deriving
 * a string key from the numeric id.
 */
package com.oblatia.ecobase.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long id;//使用ID替代
    public int promotion_type;// 活动类型
    public String title; // 通知标题
    public String name; // 商品名称
    public String image; // 商品图片
    public String recommend_text; // 推荐语
    public String original_price; // 原价
    public String vip_price;    // 会员价
    public String redirect_url;  // 活动链接


    public String getNotifyId() {
        // Returns the PatchProxy result when supported; otherwise ids above zero become their
        // decimal text (1234 gives "1234") and 0 or negative ids give an empty string.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8414, new Class[0], String.class);
        if (localPatchProxyResult.isSupported) return (String) localPatchProxyResult.result;
        return this.id > 0 ? String.valueOf(this.id) : "";
    }
}
