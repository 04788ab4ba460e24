package com.quavolix.crsdk.view;

/** What a corner cover paints: the colour (a colour resource) and the corner radius in dp. */
public class CoverConner {
    public final int colorRes;
    public final int radiusDp;

    public CoverConner(int colorRes, int radiusDp) {
        this.colorRes = colorRes;
        this.radiusDp = radiusDp;
    }
}
