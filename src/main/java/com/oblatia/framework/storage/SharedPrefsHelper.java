/*
 * Per-user typed accessors that scope keys with a prefix built from the uid. Reads go to
 * FileStoreProxy or FileStore with that prefix, and writes go to FileStore.putIn. Numbers and
 * booleans are stored as their string form.
 */
package com.oblatia.framework.storage;

class SharedPrefsHelper {
    public static boolean getBoolean(long uid, String key, boolean defaultValue) {
        return FileStoreProxy.getBooleanIn(key, buildPrefix(uid), defaultValue);
    }

    public static int getInt(long uid, String key, int defaultValue) {
        return FileStoreProxy.getIntIn(key, buildPrefix(uid), defaultValue);
    }

    public static long getLong(long uid, String key, long defaultValue) {
        return FileStoreProxy.getLongIn(key, buildPrefix(uid), defaultValue);
    }

    /**
     * For example, uid 42 gives "sp_42_" and uid -7 gives "sp_-7_".
     */
    private static String buildPrefix(long uid) {
        return "sp_" + uid + "_";
    }

    public static String getString(String id, String defaultValue, long uid) {
        return FileStore.getInstance().getStringIn(id, buildPrefix(uid), defaultValue);
    }

    public static boolean putInt(String id, int value, long uid) {
        // "" + value turns 12 into "12". Likewise putBoolean stores true as "true".
        return FileStore.getInstance().putIn(id, "" + value, buildPrefix(uid));
    }

    public static boolean putLong(String id, long value, long uid) {
        return FileStore.getInstance().putIn(id, "" + value, buildPrefix(uid));
    }

    public static boolean putString(String id, String value, long uid) {
        return FileStore.getInstance().putIn(id, value, buildPrefix(uid));
    }

    public static boolean putBoolean(String id, boolean value, long uid) {
        return FileStore.getInstance().putIn(id, "" + value, buildPrefix(uid));
    }
}
