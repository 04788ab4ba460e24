package com.oblatia.framework.statistics;

import com.oblatia.framework.common.Callback;
import com.oblatia.framework.statistics.batch.db.GaBean;

import org.json.JSONObject;

import java.util.HashMap;

/** One GA event on its way out: the row that is sent or stored, its parameters and callback. */
public class GaTask {
    private final EventType type;
    private final HashMap<String, Object> params;
    private final Callback callback;
    private final GaBean gaBean = new GaBean();

    public GaTask(EventType type, String path, HashMap<String, Object> params, Callback callback) {
        this.type = type;
        this.params = params != null ? params : new HashMap<String, Object>();
        this.callback = callback;
        gaBean.path = path;
        gaBean.attributes = new JSONObject(this.params).toString();
    }

    public EventType getType() {
        return type;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public Callback getCallback() {
        return callback;
    }

    public GaBean getGaBean() {
        return gaBean;
    }
}
