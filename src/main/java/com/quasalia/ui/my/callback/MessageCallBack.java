/*
 * Callback for a message-count fetch: it receives either the loaded entity, which may be null, or
 * an error.
 */
package com.quasalia.ui.my.callback;

import com.quasalia.ui.message.entity.MessageInfoEntity;

public interface MessageCallBack {
    void onMessageLoaded(MessageInfoEntity messageInfoEntity);
    void onMessageError(int errorCode, String message, Throwable error);
}
