// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T result);

    void onPorcessEventError();

    void onInterceptEvent();

    /** The app's handler did not take the event. */
    void onNotPorcessEvent();
}
