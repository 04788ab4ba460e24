/*
 * A Gson-mapped conversion result: the deeplink, ga_route and h5_url keys fill three plain
 * strings, and the setters store them without checks.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ConvertEntity implements Serializable {
    private static final long serialVersionUID = 4602279442035014384L;
    @SerializedName("deeplink")
    private String deepLink;
    @SerializedName("ga_route")
    private String gaRoute;
    /**
     * The JSON key is h5_url while the Java name is url, so renaming the field does not change
     * parsing as long as the annotation stays.
     */
    @SerializedName("h5_url")
    private String url;

    public String getDeepLink() {
        return deepLink;
    }

    public String getGaRoute() {
        return gaRoute;
    }

    public String getUrl() {
        return url;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setGaRoute(String gaRoute) {
        this.gaRoute = gaRoute;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
