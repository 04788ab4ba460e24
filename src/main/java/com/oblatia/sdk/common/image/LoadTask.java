package com.oblatia.sdk.common.image;

/** An image load that waits: its url, view and options. */
public class LoadTask {
    public final String url;
    public final Object view;
    public final DisplayOptions options;

    public LoadTask(String url, Object view, DisplayOptions options) {
        this.url = url;
        this.view = view;
        this.options = options;
    }
}
