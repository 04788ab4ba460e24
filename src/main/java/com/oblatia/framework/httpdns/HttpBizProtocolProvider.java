/*
 * Supplies HttpBizProtocol objects whose generated parameter map carries the channel from
 * ChannelUtil under the "myclient" key. The constructor builds one ChannelProtocol from the given
 * context, and getProtocol returns that same instance on every call. addChannel instead writes the
 * key into the map returned by any protocol's generate and then returns that protocol.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * HttpBizProtocol提供者
 * <p>
 * 提供一个默认的生成
 *
 */
public class HttpBizProtocolProvider {
    HttpBizProtocol protocol;
    private Context context;

    public HttpBizProtocolProvider(Context context) {
        this.context = context;
        protocol = new ChannelProtocol(this.context);
    }

    /**
     * 向传入的protocol中加入渠道号
     */
    public HttpBizProtocol addChannel(Context context, HttpBizProtocol protocol) {
        // The put only persists if generate returns a map the protocol keeps; with ChannelProtocol
        // it overwrites the value stored at construction.
        protocol.generate().put("myclient", ChannelUtil.getChannel(context));
        return protocol;
    }

    /**
     * 获取一个注入了当前渠道号的httpBizProtocol实现
     */
    public HttpBizProtocol getProtocol() {
        return protocol;
    }

    /**
     * 默认的实现，注入渠道号
     */
    public static class ChannelProtocol implements HttpBizProtocol {
        /**
         * Raw map filled once in the constructor; generate returns this same map, so later puts
         * stay in it.
         */
        private HashMap params = new HashMap();

        public ChannelProtocol(Context context) {
            params.put("myclient", ChannelUtil.getChannel(context));
        }

        @Override
        public Map<String, String> generate() {
            return params;
        }
    }
}
