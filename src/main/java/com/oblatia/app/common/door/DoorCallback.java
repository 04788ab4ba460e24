package com.oblatia.app.common.door;

import org.json.JSONObject;

/** Gets the params of one door switch when the door data has loaded. */
public interface DoorCallback {
    void onResult(JSONObject params);
}
