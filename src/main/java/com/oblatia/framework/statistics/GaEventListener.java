/*
 * No-op event hook taking a path, method, parameter map and attribute string.
 */
package com.oblatia.framework.statistics;

import java.util.Map;

public class GaEventListener {
    public void onEvent(String path, String method, Map<String, String> params, String attributes) {
    }
}
