package com.quasalia.ui.newuser.model.exclusive;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.newuser.model.INewUserExclusiveModel;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;

import java.util.HashMap;

/**
 * The new-user exclusive page's requests: its goods list, a page at a time with the paging key of the
 * first page, and whether the user counts as new. An empty reply or a failed request gives onFail.
 */
public class NewUserExclusiveModelImpl implements INewUserExclusiveModel {

    @Override
    public void requestRecommendList(int page, int pageSize, String tabId, RequestCallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("key", tabId);
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getXRBaiWanBuTieList(), params, reply(callback));
    }

    @Override
    public void requestRule(RequestCallBack callback) {
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getUserIsNewUser(), null, reply(callback));
    }

    private static ResponseCallBack reply(final RequestCallBack callback) {
        return new ResponseCallBack() {
            @Override
            public void onFailure(int code, String msg, Throwable error) {
                callback.onFail();
            }

            @Override
            public void onSuccess(int code, String response) {
                if (EmptyCheckUtil.isNotEmpty(response)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail();
                }
            }
        };
    }
}
