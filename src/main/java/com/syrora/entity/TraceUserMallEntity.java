/*
 * Holds one mall keyword string behind a getter and a setter, alongside a public string constant
 * named KEY.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

@Keep
public class TraceUserMallEntity {
    private String mall_keyword;
    public static final String KEY = "UmpVMFFqQXhSVGMxTVVRME4wTkZSVVExT1RBM056UTNORE00TlRReFFUVT0=";

    public String getMall_keyword() {
        return mall_keyword;
    }

    public void setMall_keyword(String mall_keyword) {
        this.mall_keyword = mall_keyword;
    }
}
