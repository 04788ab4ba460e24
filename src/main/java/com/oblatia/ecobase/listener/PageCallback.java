package com.oblatia.ecobase.listener;

/** A page whose header part has loaded what it shows; the page then ends its pull to refresh. */
public interface PageCallback {
    void loadArguments();
}
