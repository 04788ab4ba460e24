package com.oblatia.sdk.common.database;

import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.util.List;

/** Stores entities in the table of their class. Counts are the rows that changed. */
public interface BaseDAO {
    long insert(Object entity);

    int insertAll(List<?> entities);

    int insertOrUpdate(Object entity);

    int insertOrUpdateAll(List<?> entities);

    /** Updates the entity's row by its id: the given columns, or all of them. */
    int update(Object entity, String... columns);

    int updateAll(List<?> entities, String... columns);

    int delete(Object entity);

    int delete(Class<?> entityType, WhereBuilder where);

    int deleteAll(Class<?> entityType);

    int deleteAll(List<?> entities);

    <T> List<T> query(Class<T> entityType, QueryBuilder query);

    <T> List<T> queryAll(Class<T> entityType);
}
