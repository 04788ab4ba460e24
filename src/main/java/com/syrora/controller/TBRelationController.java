/*
 * Rewrites authorization links so that their redirect_uri carries the user's access parameters and
 * an optional relation link. replaceRedirectUri pulls redirect_uri out of a link, decodes it,
 * passes it through buildRelationUrl and writes it back encoded. buildRelationUrl fills
 * access_info, access_token and myclient from SyroRaController, then appends a link parameter.
 */
package com.syrora.controller;

import android.net.Uri;

import com.talvotix.controller.SyroRaController;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.StringUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

/**
 * 淘宝授权关系链接处理
 */
public class TBRelationController {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile TBRelationController instance = null;

    String logTag = "TBRelationController==>";

    private TBRelationController() {
    }

    public static TBRelationController getInstance() {
        if (instance == null) {
            synchronized (TBRelationController.class) {
                if (instance == null) {
                    instance = new TBRelationController();
                }
            }
        }
        return instance;
    }


    public String buildRelationUrl(String link, String relationLink) {
        // An empty link is returned as it is, with no substitution.
        if (!EmptyCheckUtil.isNotEmpty(link)) {
            return link;
        }

        link = StringUtils.replaceParams(link, "access_info", SyroRaController.getInstance().getAccessInfo());
        link = StringUtils.replaceParams(link, "access_token", SyroRaController.getInstance().getAccessToken());
        link = StringUtils.replaceParams(link, "myclient", SyroRaController.getInstance().getMyClient());
        // 拼接link
        if (EmptyCheckUtil.isNotEmpty(relationLink)) {
            // The separator depends on the existing query. For example, a?x=1 becomes
            // a?x=1&link=..., a? becomes a?link=..., and a becomes a?link=...; the relation link
            // itself is encoded with Uri.encode.
            if (link.contains("?")) {
                // 如果有问号
                if (link.endsWith("?")) {
                    link += "link=" + Uri.encode(relationLink);
                } else {
                    link += "&link=" + Uri.encode(relationLink);
                }
            } else {
                link += "?link=" + Uri.encode(relationLink);
            }
        }
        return link;
    }

    /**
     * 将链接替换redirect_uri,需要的redirect_uri
     * @param link
     * @param relationUrl
     */
    public String replaceRedirectUri(String link, String relationUrl) {
        if (!EmptyCheckUtil.isNotEmpty(link)){
            // An empty link falls back to a built-in authorization link, so there is a
            // redirect_uri to rewrite.
            link = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://portal.app-host.example/transfor/tbTransfor&state=7002&view=wap";
        }
        String linkValue = RegexUtil.getLinkValue(link, "redirect_uri");
        LogUtil.d(logTag + "getUseFhRelationUrl redirectUri:" + linkValue);
        // A link with no redirect_uri is returned unchanged.
        if(linkValue == null){
            return link;
        }
        // Decoding first lets buildRelationUrl work on the plain URL. It is encoded again before
        // being written back, so its own query stays inside the single parameter.
        linkValue = Uri.decode(linkValue);
        // 重新构造url
        linkValue = buildRelationUrl(linkValue, relationUrl);
        String url = StringUtils.replaceParams(link, "redirect_uri", Uri.encode(linkValue));
        return url;
    }

}
