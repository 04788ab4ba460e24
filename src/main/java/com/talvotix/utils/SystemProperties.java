package com.talvotix.utils;

/**
 * Reads Android system properties by reflecting on android.os.SystemProperties, which is looked up
 * once when this class loads. Each getter fetches the matching static method by name and parameter
 * types and invokes it with a null receiver. Any exception returns the caller's default, or null
 * for get(key).
 */
public class SystemProperties {
    /**
     * Null when the class is not found. Every getter then throws a NullPointerException on
     * getMethod, which its catch turns into the default.
     */
    private static final Class<?> SP = getSystemPropertiesClass();

    public static String get(String key, String def) {
        try {
            return (String) SP.getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{key, def});
        } catch (Exception e) {
            return def;
        }
    }

    public static String get(String key) {
        try {
            return (String) SP.getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(String key, int def) {
        try {
            // The int default is boxed for invoke and the Integer result is unboxed; getLong and
            // getBoolean follow the same pattern.
            return ((Integer) SP.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(null, new Object[]{key, Integer.valueOf(def)})).intValue();
        } catch (Exception e) {
            return def;
        }
    }

    public static long getLong(String key, long def) {
        try {
            return ((Long) SP.getMethod("getLong", new Class[]{String.class, Long.TYPE}).invoke(null, new Object[]{key, Long.valueOf(def)})).longValue();
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return ((Boolean) SP.getMethod("getBoolean", new Class[]{String.class, Boolean.TYPE}).invoke(null, new Object[]{key, Boolean.valueOf(def)})).booleanValue();
        } catch (Exception e) {
            return def;
        }
    }

    private static Class<?> getSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private SystemProperties() {
        // Throwing here also blocks instances created through reflection.
        throw new AssertionError("no instances");
    }
}
