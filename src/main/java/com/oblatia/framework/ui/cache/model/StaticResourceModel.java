package com.oblatia.framework.ui.cache.model;

import java.io.Serializable;

/** A static web resource (H5 template) from the config: the URL pattern it serves, its source and version. */
public class StaticResourceModel implements Serializable {
    /** Pattern of the page URLs the resource serves. */
    public String reg;
    /** Where the resource (zip) is downloaded from. */
    public String src;
    public String version;
    /** App key of a code-push (locally replaced) template. */
    public String codepush;
    /** Whether the page's data is fetched ahead. */
    public boolean prefetch;
}
