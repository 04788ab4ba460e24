package com.quasalia.utils;

import com.talvotix.utils.HttpClientUtil;

/**
 * The app's HTTP client under the name the older pages use: the same HttpClientUtil, with its
 * headers, token and client.
 */
public class HttpManager {

    public static HttpClientUtil getInstance() {
        return HttpClientUtil.getInstance();
    }
}
