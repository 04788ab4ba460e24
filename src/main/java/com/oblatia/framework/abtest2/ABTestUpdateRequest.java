/*
 * Carries an update request: whether it is forced, a name, a parameter map, and a source string
 * that no constructor sets, so it stays null until assigned.
 */
package com.oblatia.framework.abtest2;

import java.util.HashMap;

/**
 * 升级请求对象
 */

public class ABTestUpdateRequest {

    public String source;

    public HashMap<String, Object> params = new HashMap<>();
    /**
     * 是否强制升级
     */
    public boolean forced;
    public String name;

    public ABTestUpdateRequest(boolean forced, String name) {
        // Passes an empty map for params, matching the field initializer.
        this(forced, name, new HashMap<>());
    }

    public ABTestUpdateRequest(boolean forced, String name, HashMap<String, Object> params) {
        this.forced = forced;
        this.name = name;
        // The caller's map is stored as given, so passing null leaves params null despite the
        // field initializer.
        this.params = params;
    }

}
