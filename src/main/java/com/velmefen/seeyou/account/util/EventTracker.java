package com.velmefen.seeyou.account.util;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

/** Events of the login screens ("/event"): the action (1 shown, 2 clicked) and the event name. */
public class EventTracker {
    public static void reportEvent(String action, String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("event", event);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", params);
    }
}
