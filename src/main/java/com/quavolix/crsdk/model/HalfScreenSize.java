package com.quavolix.crsdk.model;

import java.io.Serializable;

/** The size (px) of the picture of a half-screen ad; both must be positive to be used. */
public class HalfScreenSize implements Serializable {
    private static final long serialVersionUID = 1L;
    public int w, h;
}
