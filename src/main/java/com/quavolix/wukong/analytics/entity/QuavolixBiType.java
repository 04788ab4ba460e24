package com.quavolix.wukong.analytics.entity;

/**
 * Exposure types: each has its own BI manager in BIController.
 */
public enum QuavolixBiType {
    TYPE_EXPOSURE_UNIQUE,
    TYPE_EXPOSURE_UNIQUE_AND_TIME,
    TYPE_EXPOSURE_REPEAT,
    TYPE_EXPOSURE_REPEAT_AND_TIME,
    TYPE_EXPOSURE_REAL_TIME,
    TYPE_EXPOSURE_REAL_TIME_UNIQUE
}
