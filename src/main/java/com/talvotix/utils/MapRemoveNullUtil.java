/*
 * Strips entries from maps in place and returns the same map. removeMapNullValue drops entries
 * whose value is null. removeNullEntry first removes entries whose key is empty and then those
 * whose value is empty, judging emptiness with the private remove helper. Exceptions during
 * iteration are printed, and the map is returned as far as the removal got.
 */
package com.talvotix.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapRemoveNullUtil {
    /**
     * Removes the current element through the iterator when the object is a null reference, an
     * empty Collection, an empty Map or a zero-length object array. Strings, primitive arrays and
     * other objects are kept.
     */
    private static void remove(Object object, Iterator iterator) {
        try {
            if (object instanceof String) {
                if (isEmpty((String) object)) {
                    iterator.remove();
                }
            } else if (object instanceof Collection) {
                Collection coll = (Collection) object;
                if (coll == null || coll.isEmpty()) {
                    iterator.remove();
                }
            } else if (object instanceof Map) {
                Map rmap = (Map) object;
                if (rmap == null || rmap.isEmpty()) {
                    iterator.remove();
                }
            } else if (object instanceof Object[]) {
                Object[] obj = (Object[]) object;
                if (obj == null || obj.length <= 0) {
                    iterator.remove();
                }
            }else if(object == null){
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为空
     *
     * @param taobaoOrderId
     *
     * @return
     */
    public static boolean isEmpty(Object taobaoOrderId) {
        // Only a null reference counts as empty here; an empty string returns false.
        if (taobaoOrderId == null) {
            return true;
        }
        return false;
    }

    public static HashMap<String, Object> removeMapNullValue(HashMap<String, Object> params) {
        try {
            // A null map throws inside the try, the exception is printed, and null is returned.
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (null == entry.getValue()) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Example: a HashMap with entries null to "a", "b" to an empty list and "c" to "x" ends with
     * only "c" to "x": the key pass drops the null key and the value pass drops the empty list.
     */
    public static Map removeNullEntry(Map params){
        params =  removeNullKey(params);
        params = removeNullValue(params);
        return params;
    }

    public static Map removeNullKey(Map params) {
        try {
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                remove(key, iterator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public static Map removeNullValue(Map params) {
        try {
            // Removing through the key-set iterator also removes the map entry, and it is what
            // lets entries be removed in the middle of the loop.
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object value = params.get(key);
                remove(value, iterator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }
}
