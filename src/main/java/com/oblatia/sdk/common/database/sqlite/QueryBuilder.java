package com.oblatia.sdk.common.database.sqlite;

/** A query of an entity's table: a condition, an order and a limit. */
public class QueryBuilder {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;
    private int limit = -1, offset = 0;

    private QueryBuilder(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static QueryBuilder from(Class<?> entityType) { return new QueryBuilder(entityType); }

    public static QueryBuilder create(Class<?> entityType) { return from(entityType); }

    public QueryBuilder where(WhereBuilder where) { this.where = where; return this; }

    public QueryBuilder where(String column, String op, Object value) {
        if (where == null) where = WhereBuilder.of(column, op, value);
        else where.and(column, op, value);
        return this;
    }

    public QueryBuilder and(String column, String op, Object value) { return where(column, op, value); }

    /** The order, with or without the ORDER BY words. */
    public QueryBuilder orderBy(String order) {
        orderBy = order == null ? null : order.trim().replaceFirst("(?i)^order\\s+by\\s+", "");
        return this;
    }

    /** Ordered by one column, descending when desc is set. */
    public QueryBuilder orderBy(String column, boolean desc) { return orderBy(column + (desc ? " DESC" : " ASC")); }

    public QueryBuilder limit(int limit) { this.limit = limit; return this; }

    public QueryBuilder offset(int offset) { this.offset = offset; return this; }

    public Class<?> getEntityType() { return entityType; }
    public WhereBuilder getWhere() { return where; }
    public String getOrderBy() { return orderBy; }
    public String getLimit() { return limit < 0 ? null : offset + "," + limit; }
}
