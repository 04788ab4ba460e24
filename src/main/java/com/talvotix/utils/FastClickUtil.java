/*
 * Debounces clicks by remembering, per string key, the time of the last accepted click in a static
 * map; a click counts as fast when it comes within a time window of that moment. Keys are built
 * from an Activity's toString plus an optional tag. recycle drops every key containing a given
 * key, so an Activity's entries can be cleared when it goes away. The map is a plain HashMap with
 * no locking.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;

import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FastClickUtil {


    static private Map<String, Long> mLastClickTimeMap = new HashMap();

    static private final long DEFAULT_TIME = 1000;

    /**
     * For a null or non-Activity context the key stays null, so a tag "buy" yields "nullbuy" and a
     * missing tag yields null.
     */
    public static String getKey(Context context, String tag) {
        String key = null;
        if (context != null && context instanceof Activity) {
            key = context.toString();
        }

        if (EmptyCheckUtil.isNotEmpty(tag)) {
            key = key + tag;
        }

        return key;
    }

    public static boolean isFastClick(Context context, String tag,long fastTime) {
        String key = getKey(context, tag);
        return isFastClick(key,fastTime);
    }

    public static void recycle(Activity activity) {
        if (activity == null) {
            return;
        }
        String key = activity.toString();
        recycle(key);

    }

    /**
     * 判断是否为快速点击
     *
     * @return 是否为快速点击, true表示快速点击，false表示常规点击
     */
    public static boolean isFastClick(String key,long maxTime) {
        // With an empty or unknown key lastClickTime stays 0, so the difference is the whole
        // current time and the click is never fast.
        long lastClickTime = 0;
        if (EmptyCheckUtil.isNotEmpty(key)) {
            if (mLastClickTimeMap.containsKey(key)) {
                lastClickTime = mLastClickTimeMap.get(key);
            }
        }

        LogUtil.d("isFastClick=====>lastClickTime:" + lastClickTime);
        boolean isFastClick = false;
        long currentTime = System.currentTimeMillis();
        LogUtil.d("isFastClick=====>currentTime:" + currentTime);
        long delate = currentTime - lastClickTime;
        // A zero or negative window falls back to DEFAULT_TIME of 1000 ms.
        if (maxTime <= 0) {
            maxTime = DEFAULT_TIME;
        }
        LogUtil.d("isFastClick=====>differTime:" + delate);
        if (0 < delate && delate < maxTime) {
            isFastClick = true;
        }

        // Only accepted clicks update the stored time, so the window runs from the last accepted
        // click: after one accepted at 10000, clicks at 10600 and 10900 are fast with a 1000 ms
        // window, and one at 11000 is accepted.
        if (!isFastClick) {
            mLastClickTimeMap.put(key, currentTime);
        }
        return isFastClick;
    }

    public static void recycle(String key) {
        if(!EmptyCheckUtil.isNotEmpty(key)){
            return;
        }
        Iterator<String> iterator = mLastClickTimeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String itemKey = iterator.next();
            // Substring match: recycling an Activity's toString also removes every key built from
            // it with a tag.
            if (EmptyCheckUtil.isNotEmpty(itemKey) && itemKey.contains(key)) {
                iterator.remove();
            }
        }
    }
}
