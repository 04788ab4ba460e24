package com.quasalia.newsq.jd.oauth;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/** The JD union OAuth gateway: hands the code and state of the JD callback to the server. */
public interface FhJdOauthRequestApi {
    @GET("/api/jd/oauth")
    Call<HttpResponse> getJdOauth(@QueryMap HashMap<String, Object> options);
}
