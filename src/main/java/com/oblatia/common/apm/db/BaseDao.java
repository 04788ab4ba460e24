package com.oblatia.common.apm.db;

/** The common type of the metrics tables' DAOs. */
public interface BaseDao {
}
