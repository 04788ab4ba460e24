/*
 * Builds key-value maps for analytics events and sends each one to the "/event" path through
 * GaController, using the application context. The three author-work methods share trackEvent and
 * differ only in the event name, while trackPublicPost builds its own map.
 */
package com.velmefen.seeyou.community.ui.views;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;
import java.util.Map;

public class StatsEvents {

    public static void trackWorksCheck(int authorId, String fuid, long workId) {
        trackEvent("grzy_ckwdgj", authorId, fuid, workId);
    }

    public static void trackWorksFetch(int authorId, String fuid, long workId) {
        trackEvent("grzy_hqtkgj", authorId, fuid, workId);
    }

    /**
     * The author id goes under "action"; info_id is added only for a positive workId, so 0 or a
     * negative id leaves the key out.
     */
    private static void trackEvent(String event, int authorId, String fuid, long workId) {
        Map map = new HashMap();
        map.put("event", event);
        map.put("action", Integer.valueOf(authorId));
        map.put("fuid", fuid);
        if (workId > 0) map.put("info_id", Long.valueOf(workId));
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event",
                map);
    }

    public static void trackPublicPost(int action, String code) {
        Map map = new HashMap();
        map.put("event", "dsq_grzy_rwzx");
        map.put("action", Integer.valueOf(action));
        map.put("public_type", code);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event",
                map);
    }

    public static void trackFollowAction(int authorId, String fuid, long id) {
        trackEvent("grzy_gjq", authorId, fuid, id);
    }

}
