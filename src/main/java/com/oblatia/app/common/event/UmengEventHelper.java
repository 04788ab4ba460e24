package com.oblatia.app.common.event;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.statistics.StatisticsAgent;

import java.util.HashMap;
import java.util.Map;

/** Records a user event: onEvent counts it under its id (with a label), postEvent hands its code to the app's listeners. */
public class UmengEventHelper {
    private static final UmengEventHelper INSTANCE = new UmengEventHelper();

    public static UmengEventHelper getInstance() { return INSTANCE; }

    public void onEvent(Context context, String eventId, int code, String label) {
        if (!TextUtils.isEmpty(eventId)) {
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(label)) params.put("label", label);
            StatisticsAgent.onEvent(context, eventId, params);
        }
        postEvent(context, eventId, code, label);
    }

    public void postEvent(Context context, String eventId, int code, String label) {
        ActionDispatcher.getInstance().dispatch(code, label);
    }
}
