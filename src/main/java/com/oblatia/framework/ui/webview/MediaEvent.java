package com.oblatia.framework.ui.webview;

/** Posted to control media playing in pages (1: stop playing). */
public class MediaEvent {
    public final int type;

    public MediaEvent(int type) {
        this.type = type;
    }
}
