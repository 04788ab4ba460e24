/*
 * Null-safe success checks for wrapped HTTP responses. Each returns true only when the response,
 * its wrapper and the payload (dataList or data) are non-null and the wrapper reports success, so
 * callers may read the payload right after.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import com.oblatia.framework.http.LingganDataListWrapper;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.sdk.common.http.HttpResult;

public class HttpResultChecker {
    private HttpResultChecker() {
    }


    public static <T> boolean isListResultSuccess(HttpResult<LingganDataListWrapper<T>> result) {

        return result != null && result.getResult() != null
                && result.getResult().isSuccess()
                && result.getResult().dataList != null;
    }

    public static <T> boolean isResultSuccess(HttpResult<LingganDataWrapper<T>> result) {
        return result != null && result.getResult() != null
                && result.getResult().isSuccess()
                && result.getResult().data != null;
    }
}
