package com.oblatia.app.common.event;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Push reports: a push's click and its arrival go to the GA events with the report's JSON fields. */
public class EventController {
    private static final EventController INSTANCE = new EventController();

    public static EventController getInstance() {
        return INSTANCE;
    }

    public void submitPushClickRaw(String json) {
        submit("/push_click", json);
    }

    public void submitPushArrivedRaw(String json) {
        submit("/push_arrived", json);
    }

    /** A report that is not a JSON object is dropped. */
    private void submit(String path, String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.opt(key));
            }
            GaController.getInstance(AppContextHolder.getContext()).onEvent(path, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
