package com.oblatia.home.tips.model;

/** The phase of the period cycle that an efficacy tip belongs to. */
public enum PeriodEfficacyPhase {
    UNKNOWN
}
