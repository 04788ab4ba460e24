package com.oblatia.period.base.presenter.vote;

import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.period.base.net.NetResponse;
import com.oblatia.period.base.net.SimpleCallBack;
import com.oblatia.period.base.widget.vote.VoteView;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.POST;

import java.util.HashMap;
import java.util.List;

/** VoteView's default vote request: the topic, the vote and the chosen items, POSTed to the circle host; detachView cancels it. */
public class PublishConstants implements VoteView.VoteRequestFactory {
    public interface VoteApi {
        @POST("v2/vote")
        Call<NetResponse<Object>> vote(@Body HashMap<String, Object> params);
    }

    private Call<NetResponse<Object>> call;

    @Override
    public void detachView() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    @Override
    public void requestVote(int topicId, int voteId, List<Integer> itemId, SimpleCallBack<Object> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("vote_id", voteId);
        params.put("item_ids", itemId);
        call = HttpManager.create2(HostConfig.getCircleHost()).getService(VoteApi.class).vote(params);
        call.enqueue(callBack);
    }
}
