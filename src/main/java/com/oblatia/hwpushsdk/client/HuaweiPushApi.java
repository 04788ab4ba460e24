/*
 * Declares the push API descriptor that the client manager adds when building its client.
 */
package com.oblatia.hwpushsdk.client;

import com.huawei.hms.api.Api;

public class HuaweiPushApi {

    public static final Api<Api.ApiOptions.NoOptions> HUAWEI_PUSH_API = new Api<>("HuaweiPush.API");

}
