package com.oblatia.ecobase.data;

import java.util.Map;

/**
 * One mall API request as DataManager sends it: the method (the API path), its params, and GET
 * or POST.
 */
public interface LoadDataSource {
    String getMethod();

    /** The params; values are texts, or lists and objects that a POST sends as JSON. */
    Map getParamsMap();

    boolean isPost();
}
