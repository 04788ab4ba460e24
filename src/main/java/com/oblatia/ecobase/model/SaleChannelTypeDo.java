/*
 * Serializable description of one sale channel. getChannelPath and getChannelPageType both read
 * redirect_url: one returns its URI path, the other maps fixed substrings to a page code.
 */
package com.oblatia.ecobase.model;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class SaleChannelTypeDo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialVersionUID, so adding or removing fields does not by itself change the class's
     * serialization id.
     */
    private static final long serialVersionUID = 0;
    public long channel_type;// 频道类型 1：首页
    public String channel_name;//频道名称
    public long id; //频道id
    public String picture;
    public int picture_width;
    public int picture_height;
    public int position;//排序
    public int style_type;// 分组样式Y
    public String top_picture; //头部图标，对应首页icon地址
    public String channel_name_color; //名称颜色
    public String redirect_url;
    public boolean isSign; //签到用于标记

    /**
     * Returns this, so the setter can be chained after construction.
     */
    public SaleChannelTypeDo setChannel_type(long channel_type) {
        this.channel_type = channel_type;
        return this;
    }

    /**
     * 获取链接的path部分  （已去除问号之后的部分）
     */
    public String getChannelPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8432, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty redirect_url returns an empty string without parsing.
        if (TextUtils.isEmpty(redirect_url)) {
            return "";
        } else {
            Uri uri = Uri.parse(redirect_url);
            return uri.getPath();
        }
    }

    /**
     * 获取pageCode
     *
     * @return 0表示普通列表
     */
    public int getChannelPageType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8433, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Checks run in this order and the first match wins: a link containing "/sale/autosign"
        // gives 2, one with only "/brand" gives 3, and one with both "/sale/sign" and "/brand"
        // gives 1. contains also matches text in the query string, and empty or unmatched links
        // give 0.
        if (!TextUtils.isEmpty(redirect_url)) {
            if (redirect_url.contains("/sale/sign")) {
                return 1;
            }
            if (redirect_url.contains("/sale/autosign")) {
                return 2;
            }
            if (redirect_url.contains("/brand")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * A non-static inner class, so creating it with new needs an enclosing SaleChannelTypeDo
     * instance; it wraps a channel list with a version number.
     */
    public class SaleChannelTypeDoJson implements Serializable{
        public List<SaleChannelTypeDo> channel_list;
        public long version;

        public SaleChannelTypeDoJson() {
        }
    }
}
