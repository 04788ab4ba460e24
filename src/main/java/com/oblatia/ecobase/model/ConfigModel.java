package com.oblatia.ecobase.model;

import java.io.Serializable;

/** A switch from the server's config: status turns the feature on, data (a JSON map) configures it. */
public class ConfigModel implements Serializable {
    public boolean status;
    public Object data;
}
