/*
 * Declares a single parameterless GET for privacy policy info, returned as Call<HttpResponse>.
 */
package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;

public interface PrivacyApi {
    @GET("/api/popup/getPrivacyPolicyInfo")
    Call<HttpResponse> getPrivacyPolicyInfo();
}
