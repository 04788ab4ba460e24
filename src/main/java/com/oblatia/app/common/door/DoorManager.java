package com.oblatia.app.common.door;

import android.content.Context;

import java.util.List;

/** Reads the door (server switch) settings that DoorSettingsController stores. */
public class DoorManager {
    private static final DoorManager INSTANCE = new DoorManager();

    public static DoorManager getInstance() { return INSTANCE; }

    /** The url schemes that web views hand to the app instead of loading; empty when none are stored. */
    public List<String> getWebInterceptSchemaList(Context context) {
        return DoorSettingsController.getInstance().getWebviewSchemes(context);
    }
}
