/*
 * Prepares links and opens them through TaobaoUtil. buildUrlWithLink edits the URL carried in the
 * redirect_uri parameter by adding the session token, user and version values, the bonus flag and
 * an optional link. openTaobao opens a URL after making sure an Alibc login exists, logging in
 * first when needed, and openWithParams chains the two. isTbBindReady tells whether the binding
 * required by the useFhRelation setting is in place.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.net.Uri;

import com.quasalia.QuasaliaApplication;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.EmptyCheckUtil;

public class TaobaoLinkController {
    
    private static volatile TaobaoLinkController instance;
    
    public static TaobaoLinkController getInstance() {
        if (instance == null) {
            synchronized (TaobaoLinkController.class) {
                if (instance == null) {
                    instance = new TaobaoLinkController();
                }
            }
        }

        return instance;
    }
    
    private TaobaoLinkController (){
        
    }


    /**
     * Same as buildUrlWithLink with no extra link parameter.
     */
    public String buildUrl(String url, String bonnus) {

        return buildUrlWithLink(url,bonnus, null);
    }

    public String buildUrlWithLink(String url, String bonnus, String link){
        // An empty url, or one without a redirect_uri value, is returned unchanged.
        if (EmptyCheckUtil.isNotEmpty(url)) {
            String originUrl =url;
            String redirectUrl = RegexUtil.getLinkValue(originUrl, "redirect_uri");
            if (redirectUrl != null) {
                redirectUrl = Uri.decode(redirectUrl);
                redirectUrl = appendParams(redirectUrl, bonnus, link);
                redirectUrl = Uri.encode(redirectUrl);
                String returnValue = StringUtils.replaceParams(originUrl, "redirect_uri", redirectUrl);
                url = returnValue;
            }
        }
        return url;
    }

    /**
     * An openNativeType of zero or less is sent as 1; any exception returns the URL as changed so
     * far.
     */
    @Deprecated
    public String replaceTokenParams(String url, int openNativeType){
        try {
            if(openNativeType<=0){
                openNativeType=1;
            }
            url = StringUtils.replaceParams(url,"token",Session.getInstance().getToken());
            String regex = "openNativeType";
            url = StringUtils.replaceTokenReg(url, regex, String.valueOf(openNativeType));


            String regex2 = "useFhRelation";
            url = StringUtils.replaceTokenReg(url, regex2, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Sets each value through StringUtils.replaceParams. useFhRelation=1 is set only for URLs
     * containing "verbtransfor", and isRedBag is "0" when no bonus is given, otherwise the bonus
     * itself.
     */
    public String appendParams(String url, String bonus, String link){
        try {
            url = StringUtils.replaceParams(url, "token", Session.getInstance().getToken());
            boolean isVerbTransfor = url.contains("verbtransfor");
            if (isVerbTransfor) {
                url = StringUtils.replaceParams(url, "useFhRelation", "1");
            }

            url = StringUtils.replaceParams(url, "isRedBag", !EmptyCheckUtil.isNotEmpty(bonus) ? "0" : bonus);
            url = StringUtils.replaceParams(url, "androidVersion", Session.getInstance().getVersionName());

            url = StringUtils.replaceParams(url, "userId", Session.getInstance().getUserId());

            if (EmptyCheckUtil.isNotEmpty(link)) {
                // The link value is encoded and joined with the right separator: "h?" becomes
                // "h?link=…", "h?a=1" becomes "h?a=1&link=…", and "h" becomes "h?link=…".
                if (url.contains("?")) {
                    if (url.endsWith("?")) {
                        url += "link=" + Uri.encode(link);
                    } else {
                        url += ("&link=" + Uri.encode(link));
                    }
                } else {
                    url += ("?link=" + Uri.encode(link));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }


    public boolean isTaobaoLoggedIn() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    /**
     * Always true when useFhRelation is off; otherwise true only when a Tb id is bound.
     */
    public boolean isTbBindReady(){
        boolean isUseFhRelation=QuasaliaApplication.getInstance().isUseFhRelation();
        boolean hasBindTbId=QuasaliaApplication.getInstance().isBindTbId();
        return isUseFhRelation?hasBindTbId:true;
    }

    /**
     * When not logged in, it logs in first and opens the URL only after login succeeds. A failed
     * login opens nothing and reports nothing to the caller.
     */
    public void openTaobao( final Activity activity,final String url) {

        if (isTaobaoLoggedIn()) {

            TaobaoUtil.getInstance().openTbByUrl(activity, url,null);
        } else {

            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {


                @Override
                public void onSuccess(int loginResult) {
                    TaobaoUtil.getInstance().openTbByUrl(activity, url, null);

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    public void openWithParams(Activity activity, String url, String bonus) {
        openTaobao(activity, buildUrl(url, bonus));
    }
}
