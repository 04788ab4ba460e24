/*
 * Declares two calls: one turns a URL string into an encrypted collection id, and one posts a
 * gift-info map.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

@ProtocolShadow("IAppToFhBaseSummer")
public interface IAppToFhBase {
    String getEncryptCollectionId(String url);
    void postOutAppGiftInfo(Map<String,Object> data);
}
