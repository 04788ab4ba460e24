package com.oblatia.sdk.common.database.converter;

import android.database.Cursor;

import com.oblatia.sdk.common.database.sqlite.ColumnDbType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The converters of the field types that tables store: numbers, booleans, texts, dates and bytes. */
public class ColumnConverterFactory {
    private interface Reader<T> {
        T read(Cursor c, int i);
    }

    private interface Parser<T> {
        T parse(String s);
    }

    private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new HashMap<>();

    private static <T> void add(ColumnDbType type, Reader<T> reader, Parser<T> parser, Class<?>... classes) {
        ColumnConverter<T> c = new ColumnConverter<T>() {
            public T getFieldValue(Cursor cursor, int index) { return cursor.isNull(index) ? null : reader.read(cursor, index); }
            public T parseDefaultValue(String value) { return value == null || value.isEmpty() ? null : parser.parse(value); }
            public Object toColumnValue(T v) {
                if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
                if (v instanceof Date) return ((Date) v).getTime();
                if (v instanceof Character) return String.valueOf(v);
                return v;
            }
            public ColumnDbType getColumnDbType() { return type; }
        };
        for (Class<?> cls : classes) CONVERTERS.put(cls, c);
    }

    static {
        add(ColumnDbType.INTEGER, Cursor::getInt, Integer::valueOf, int.class, Integer.class);
        add(ColumnDbType.INTEGER, Cursor::getLong, Long::valueOf, long.class, Long.class);
        add(ColumnDbType.INTEGER, Cursor::getShort, Short::valueOf, short.class, Short.class);
        add(ColumnDbType.INTEGER, (c, i) -> (byte) c.getInt(i), Byte::valueOf, byte.class, Byte.class);
        add(ColumnDbType.INTEGER, (c, i) -> c.getInt(i) == 1, s -> "1".equals(s) || Boolean.parseBoolean(s), boolean.class, Boolean.class);
        add(ColumnDbType.REAL, Cursor::getFloat, Float::valueOf, float.class, Float.class);
        add(ColumnDbType.REAL, Cursor::getDouble, Double::valueOf, double.class, Double.class);
        add(ColumnDbType.TEXT, Cursor::getString, s -> s, String.class);
        add(ColumnDbType.TEXT, (c, i) -> c.getString(i).isEmpty() ? null : c.getString(i).charAt(0), s -> s.charAt(0), char.class, Character.class);
        add(ColumnDbType.INTEGER, (c, i) -> new Date(c.getLong(i)), s -> new Date(Long.parseLong(s)), Date.class);
        add(ColumnDbType.INTEGER, (c, i) -> new java.sql.Date(c.getLong(i)), s -> new java.sql.Date(Long.parseLong(s)), java.sql.Date.class);
        add(ColumnDbType.BLOB, Cursor::getBlob, String::getBytes, byte[].class);
    }

    public static ColumnConverter getColumnConverter(Class<?> type) {
        return CONVERTERS.get(type);
    }

    public static boolean isSupportColumnConverter(Class<?> type) {
        return CONVERTERS.containsKey(type);
    }
}
