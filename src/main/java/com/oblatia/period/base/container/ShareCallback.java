/*
 * Callback for a share report that removes the call from ShareRequestContainer under the action's
 * key on both success and failure, so the call can be added again.
 */
package com.oblatia.period.base.container;

import com.oblatia.period.base.net.NetResponse;
import com.oblatia.period.base.net.SimpleCallBack;
import com.oblatia.sdk.common.http.mountain.Call;

class ShareCallback extends SimpleCallBack {
    final ShareAction action;

    ShareCallback(ShareAction action) {
        super();
        this.action = action;
    }

    @Override
    public void onSuccess(NetResponse response, Object cookie) {
        action.container.removeItem(action.key, call);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        action.container.removeItem(action.key, call);
    }
}
