package com.quavolix.crsdk.model;

/** The phase of a frame-animation ad at a given second; LOOP repeats until the ad closes. */
public enum AnimState {
    UNKNOWN, START, ACTION, LOOP
}
