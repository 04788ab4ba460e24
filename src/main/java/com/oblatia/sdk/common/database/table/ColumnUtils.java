package com.oblatia.sdk.common.database.table;

import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The column of a field: its name (the field's, or the @Id column), its accessors, and whether it is stored. */
public class ColumnUtils {
    public static String getColumnNameByField(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null && !id.column().isEmpty() ? id.column() : field.getName();
    }

    /** No field declares a default, so a missing column value leaves the field as it is. */
    public static String getColumnDefaultValue(Field field) { return null; }

    public static boolean isTransient(Field field) { return field.getAnnotation(Transient.class) != null; }
    public static boolean isUnique(Field field) { return false; }
    public static boolean isForeign(Field field) { return false; }

    private static String cap(String name) { return Character.toUpperCase(name.charAt(0)) + name.substring(1); }

    public static Method getColumnGetMethod(Class<?> type, Field field) {
        String name = field.getName();
        boolean bool = field.getType() == boolean.class;
        for (String m : bool ? new String[]{"is" + cap(name), name, "get" + cap(name)} : new String[]{"get" + cap(name)}) {
            try {
                return type.getMethod(m);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    public static Method getColumnSetMethod(Class<?> type, Field field) {
        String name = field.getName();
        String s = field.getType() == boolean.class && name.startsWith("is") && name.length() > 2 ? name.substring(2) : name;
        try {
            return type.getMethod("set" + cap(s), field.getType());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
