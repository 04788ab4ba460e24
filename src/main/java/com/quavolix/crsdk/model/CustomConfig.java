package com.quavolix.crsdk.model;

import java.io.Serializable;
import java.util.HashMap;

/** Free-form configuration the server attaches to an ad, key to value. */
public class CustomConfig extends HashMap<String, Object> implements Serializable {
    private static final long serialVersionUID = 1L;
}
