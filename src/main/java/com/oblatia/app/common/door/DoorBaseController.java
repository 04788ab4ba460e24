/*
 * Base for door handlers, which implement handleDoor to apply one config key and its JSON value;
 * cacheTimeout is taken from FrameworkDocker's user id on construction.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.framework.app.FrameworkDocker;

import org.json.JSONObject;

public abstract class DoorBaseController {
    public static final String TAG = "DoorBaseController";

    public int cacheTimeout = (int) FrameworkDocker.getInstance().getUserId();


    public abstract void handleDoor(Context context, String key, JSONObject value, boolean loginUse);
}
