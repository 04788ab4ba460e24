/*
 * Serializable pair of a picture address and a redirect target, with getTempRedEnvelopeDo building
 * a preset instance.
 */
package com.oblatia.ecobase.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RedEnvelopeDo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String pictureUrl;
    public String redirectUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Unless PatchProxy supplies an object, returns a new instance on each call with a fixed
     * in-app route as redirectUrl and a fixed image address as pictureUrl, so a caller editing it
     * does not affect later calls.
     */
    public static RedEnvelopeDo getTempRedEnvelopeDo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8431, new Class[0], RedEnvelopeDo.class);
        if (result.isSupported) {
            return (RedEnvelopeDo) result.result;
        }

        RedEnvelopeDo redEnvelopeDo = new RedEnvelopeDo();
        redEnvelopeDo.redirectUrl = "oblatia:///sale/ecoClassify";
        redEnvelopeDo.pictureUrl = "http://cdn.example/images/92057c072fa6a1272e363baa017b44a1_5a5c788c43e55.jpg?imageView2/1/h/500/w/500/web_catalog59f94213ae936_500_500";
        return redEnvelopeDo;
    }
}
