package com.oblatia.framework.ui.audio.model.info;

/** A track's playing options: type 1 loops; savedPosition (ms) is where the next prepare starts, then cleared. */
public class TrackInfo {
    public int type;
    public int savedPosition;
}
