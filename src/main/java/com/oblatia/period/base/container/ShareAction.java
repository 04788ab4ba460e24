/*
 * Deferred step that sends a share report asynchronously, with a callback that frees the call's
 * entry in the container once it finishes.
 */
package com.oblatia.period.base.container;

import com.oblatia.sdk.common.http.mountain.Call;

class ShareAction implements UniquekeyContainer.Action {
    final ShareRequestContainer container;
    final Call call;
    final UniquekeyContainer.ContainerKey key;

    ShareAction(ShareRequestContainer container, Call call,
                UniquekeyContainer.ContainerKey key) {
        super();
        this.container = container;
        this.call = call;
        this.key = key;
    }

    @Override
    public void execute() {
        call.enqueue(new ShareCallback(this));
    }
}
