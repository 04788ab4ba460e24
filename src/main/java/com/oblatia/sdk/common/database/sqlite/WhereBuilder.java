package com.oblatia.sdk.common.database.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause of column conditions joined by AND or OR; the values go in as arguments. */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    protected WhereBuilder() {
    }

    public static WhereBuilder of(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    protected WhereBuilder append(String join, String column, String op, Object value) {
        if (sql.length() > 0) sql.append(' ').append(join).append(' ');
        if (value == null) {
            sql.append('"').append(column).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append('"').append(column).append("\" ").append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public WhereBuilder and(String column, String op, Object value) { return append("AND", column, op, value); }

    public WhereBuilder or(String column, String op, Object value) { return append("OR", column, op, value); }

    public String getSql() { return sql.toString(); }

    public String[] getArgs() { return args.toArray(new String[0]); }
}
