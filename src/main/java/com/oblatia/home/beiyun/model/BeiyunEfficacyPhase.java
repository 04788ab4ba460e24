package com.oblatia.home.beiyun.model;

/** The phase of the trying-to-conceive cycle that an efficacy text belongs to. */
public enum BeiyunEfficacyPhase {
    UNKNOWN
}
