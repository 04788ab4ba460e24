/*
 * Rewrites outbound http links so that they carry the current user or channel identifiers, then
 * hands the result to a GendanCallBack. dealLink reads the usertype query value and, together with
 * the paraname value, chooses how to fill parameters: with the session token, with the user id, or
 * with a channel-combined id from StringUtils.getQuasaliaChannelId. When no user id is set, the
 * code falls back to the fixed value "947". Empty and non-http links reach the callback unchanged.
 */
package com.talvotix.manager;

import com.talvotix.callback.GendanCallBack;
import com.talvotix.utils.ProtocolParamsUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.EmptyCheckUtil;

import java.net.URLEncoder;

public class LinkManager {
    public static final String BANNERCODE = "44";
    /**
     * Names the query parameter whose value tells dealLink which parameter to fill.
     */
    public static final String PARANAME = "paraname";
    final String NOCODE = "";
    /**
     * Matched against a lowercased copy of the link, while paraname is read from the link as
     * given.
     */
    private final String userType = "usertype";
    private static volatile LinkManager mInstance;

    private LinkManager() {

    }

    public static LinkManager getInstance() {
        if (mInstance == null) {
            synchronized (LinkManager.class) {
                if (mInstance == null) {
                    mInstance = new LinkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 给link后重新拼接渠道
     *
     * @param url
     */
    private String getUrlWithChannel(String url, String channel, String userId) {
        // Combines the channel with the user id, or with "947" when there is no user id. The
        // result overwrites a $UserID placeholder, raw or URL-encoded as %24UserID, or else it is
        // written into the unid parameter.
        if (!EmptyCheckUtil.isNotEmpty(url))
            return url;
        String re_unid = "";
        if (EmptyCheckUtil.isNotEmpty(userId)) {
            re_unid = StringUtils.getQuasaliaChannelId(channel, userId);
        } else {
            re_unid = StringUtils.getQuasaliaChannelId(channel, "947");
        }

        if (url.contains("$UserID")
                || url.contains("%24UserID")) {
            url = StringUtils.replaceUserId(url, re_unid);
        } else {
            url = StringUtils.replaceParams(url, "unid", re_unid);
        }
        return url;
    }

    private String getUrlWithUserId(String channel, String url) {
        // An existing unid parameter gets the bare user id. Otherwise the channel-combined id
        // replaces $UserID and is added as unid. Without a user id, "947" goes to both.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return url;
        }
        String userId = Session.getInstance().getUserId();
        if (EmptyCheckUtil.isNotEmpty(userId)) {
            // 有帶unid需要替換unid值
            if (url.contains("unid=")) {
                url = StringUtils.replaceTokenReg(url, "unid", userId);
            } else {
                String re_unid = StringUtils.getQuasaliaChannelId(channel, userId);
                url = StringUtils.replaceUserId(url, re_unid);
                url = StringUtils.addUnid(url, re_unid);
            }
        } else {
            // 没有userId，都加"947"
            url = StringUtils.replaceUserId(url, "947");
            url = StringUtils.addUnid(url, "947");
        }
        return url;
    }

    /**
     * 处理跳转链接
     *
     * @param link
     * @param channel 渠道
     * @param callBack
     */
    public void dealLink(String link, String channel, GendanCallBack callBack) {
        // Every return path shown passes the link to a non-null callback, including empty and
        // non-http links.
        if (!EmptyCheckUtil.isNotEmpty(link)) {
            if (callBack != null) {
                callBack.dealWithLinkResult(link);
            }
            return;
        }
        if (!link.startsWith("http")) {
            if (callBack != null) {
                callBack.dealWithLinkResult(link);
            }
            return;
        }
        String value = ProtocolParamsUtil.getParamValue(link.toLowerCase(), userType);
        String userId = Session.getInstance().getUserId();
        // 判断类型
        if (EmptyCheckUtil.isNotEmpty(value)) {
            // A non-numeric usertype leaves the link unchanged. Only types 1, 2 and 4 alter it,
            // and 4 is the only type handled without paraname.
            if (StringUtils.isNumeric(value)) {
                int type = Integer.parseInt(value);
                String paraname = ProtocolParamsUtil.getParamValue(link, PARANAME);
                if (!EmptyCheckUtil.isNotEmpty(paraname)) {
                    if (type == 4) {
                        // 当无paraname时候，类型为渠道状态，链接需要加渠道号
                        link = getUrlWithChannel(link, channel, userId);
                    }
                } else {
                    if (type == 1) {
                        // 用户状态 有用户
                        String token = Session.getInstance().getToken();
                        if (EmptyCheckUtil.isNotEmpty(token)) {
                            // The token is URL-encoded before insertion, and an empty token is
                            // inserted unchanged.
                            token = URLEncoder.encode(token);
                        }
                        link = StringUtils.replaceParams(link, paraname, token);
                    } else if (type == 2) {
                        // 渠道状态 需要加渠道
                        if (!EmptyCheckUtil.isNotEmpty(userId)) {
                            userId = "947";
                        }
                        // Example: with no logged-in user, the parameter named by paraname is set
                        // to "947".
                        link = StringUtils.replaceParams(link, paraname, userId);
                    } else if (type == 4) {
                        // 既是用户和渠道状态
                        if (EmptyCheckUtil.isNotEmpty(userId)) {
                            // With a user id and an empty channel the bare user id is used, and
                            // with both empty the value stays empty rather than becoming "947".
                            if (EmptyCheckUtil.isNotEmpty(channel)) {
                                userId = StringUtils.getQuasaliaChannelId(channel, userId);
                            }
                        } else {
                            if (EmptyCheckUtil.isNotEmpty(channel)) {
                                userId = StringUtils.getQuasaliaChannelId(channel, "947");
                            }
                        }
                        if ((link.contains("$UserID")
                                || link.contains("%24UserID"))) {
                            link = StringUtils.replaceUserId(link, userId);
                        }
                        // 创建唯一渠道号
                        link = StringUtils.checkUnid(link, userId, paraname);
                    }
                }
            }
        } else {
            // Without usertype, only a $UserID placeholder is filled, using the user id or "947".
            if ((link.contains("$UserID")
                    || link.contains("%24UserID"))) {
                link = StringUtils.replaceUserId(link, EmptyCheckUtil.isNotEmpty(userId) ? userId : "947");
            }
        }
        if (callBack != null) {
            callBack.dealWithLinkResult(link);
        }
    }
}
