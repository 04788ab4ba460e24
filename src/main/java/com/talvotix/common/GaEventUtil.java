package com.talvotix.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;
import java.util.Map;

/** Page time: a page's resume starts its clock, its pause reports how long it was shown ("/page_duration"). */
public class GaEventUtil {
    private static final Map<String, Long> sResumed = new HashMap<>();

    public static synchronized void onResume(String page) {
        sResumed.put(page, System.currentTimeMillis());
    }

    public static synchronized void onPause(String page) {
        Long start = sResumed.remove(page);
        if (start == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("duration", System.currentTimeMillis() - start);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/page_duration", params);
    }
}
