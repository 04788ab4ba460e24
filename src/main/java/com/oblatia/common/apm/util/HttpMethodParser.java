/*
 * Maps an HTTP method name to a numeric code: GET through PATCH become 1 to 6 in that order. Null,
 * empty, unknown or differently cased names such as "get" all give 0.
 */
package com.oblatia.common.apm.util;

import android.text.TextUtils;

public class HttpMethodParser {

    public static int getHttpMethodCode(String httpMethod) {
        if(TextUtils.isEmpty(httpMethod)){
            return 0;
        }
        switch (httpMethod){
            case "GET":
                return 1;
            case "POST":
                return 2;
            case "PUT":
                return 3;
            case "DELETE":
                return 4;
            case "HEAD":
                return 5;
            case "PATCH":
                return 6;
            default:
                return 0;
        }
    }
}
