package com.oblatia.sdk.common.database.sqlite;

/** Another name of WhereBuilder. */
public class Condition extends WhereBuilder {
    public static Condition where(String column, String op, Object value) {
        Condition c = new Condition();
        c.append(null, column, op, value);
        return c;
    }

    @Override
    public Condition and(String column, String op, Object value) { append("AND", column, op, value); return this; }

    @Override
    public Condition or(String column, String op, Object value) { append("OR", column, op, value); return this; }
}
