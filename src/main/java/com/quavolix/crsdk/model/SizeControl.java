package com.quavolix.crsdk.model;

import java.io.Serializable;

/** The largest size (px) the server allows for a picture of the ad; 0 means no limit. */
public class SizeControl implements Serializable {
    private static final long serialVersionUID = 1L;
    public int w, h;
}
