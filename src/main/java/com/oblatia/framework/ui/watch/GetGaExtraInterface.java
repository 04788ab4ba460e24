package com.oblatia.framework.ui.watch;

import java.util.HashMap;

/** A page that adds its own values to its GA page event; none unless it says so. */
public interface GetGaExtraInterface {
    default HashMap<String, Object> getGaExtra() {
        return null;
    }

    /** The page's values added to the given GA values (which may be null); the map to send. */
    HashMap<String, Object> buildGaExtra(HashMap<String, Object> combiningKv);
}
