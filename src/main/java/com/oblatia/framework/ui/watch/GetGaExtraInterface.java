package com.oblatia.framework.ui.watch;

import java.util.HashMap;

/** A page that adds its own values to its GA page event. */
public interface GetGaExtraInterface {
    /** The page's values added to the given GA values (which may be null); the map to send. */
    HashMap<String, Object> buildGaExtra(HashMap<String, Object> combiningKv);
}
