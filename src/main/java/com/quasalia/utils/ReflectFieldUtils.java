package com.quasalia.utils;

import java.lang.reflect.Field;

/** Reads a field by name, private ones and those of superclasses too; null when absent or on failure. */
public class ReflectFieldUtils {
    public static Object getFieldValue(Object target, String name) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
