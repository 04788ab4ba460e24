package com.oblatia.sdk.common.database;

/** The base of the stored entities: the row id, made by the database. */
public class BaseDO {
    public int columnId;
}
