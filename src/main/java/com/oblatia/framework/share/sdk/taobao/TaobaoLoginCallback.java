/*
 * Receives a login's outcome: a session on success, or a code and message.
 */
package com.oblatia.framework.share.sdk.taobao;

public interface TaobaoLoginCallback {
    void onSuccess(int resultCode, TaobaoSessionModel model);
    void onFailure(int resultCode, String error);
}
