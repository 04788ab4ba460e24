/*
 * Declares two calls: one saves intercept info from a URL, and one returns intercept info as a
 * String.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhBaseJsInterceptFunction")
public interface IFhJsInterceptList {
    void saveJsInterceptInfo(String url);
    String getJsInterceptInfo();
}
