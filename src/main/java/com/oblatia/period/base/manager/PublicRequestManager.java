package com.oblatia.period.base.manager;

import android.content.Context;

import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.period.api.PregnancyApiHost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.MapParams;

import java.util.HashMap;
import java.util.Map;

/** The shared requests of the period modules, signed with the app's common parameters. */
public class PublicRequestManager extends FrameworkManager {
    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        Context context = AppContextHolder.getContext();
        return CommonProtocolHelper.applyCommonParams(context, new DoorProtocolHelper(context).getProtocol());
    }

    /** Asks the recommend feed (forum_recommend) for the topic; run off the main thread. */
    public HttpResult requestCommend(int topicId, int type, int recommendType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", String.valueOf(topicId));
        params.put("type", String.valueOf(type));
        params.put("recommend_type", String.valueOf(recommendType));
        PregnancyApiHost host = PregnancyApiHost.forumRecommendHost;
        return requestWithoutParse(new HttpHelper(), host.getUrl(), host.getMethod(), new MapParams(params));
    }
}
