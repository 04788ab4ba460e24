/*
 * Returns a device identifier through two static entry points that read different sources. Each
 * falls back to a fixed default string when its source gives nothing usable.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.common.utils.StringUtils;

/**
 * UTDevice utdid获取代理，为业务方提供utdid的快速获取方法
 * 原则上业务方通过本类中提供的方法获取Utdid信息
 */
public class UTDevice {
    /**
     * Fallback value returned by both loaders when no usable utdid is found.
     */
    private final static String mDefaultUtdid = "ffffffffffffffffffffffff";

    /**
     * 读取utdid，读取失败时返回默认值
     *
     * @return String 读取到的utdid
     * */
    private static String loadUtdid(Context context) {
        UtdidRecord record = UtdidRecordLoader.load(context);
        String utdid = null;
        // A null record and a record whose utdid is empty are treated the same and both yield the
        // default.
        if(record != null && !StringUtils.isEmpty(record.getUtdid())) {
            utdid = record.getUtdid();
        }
        else {
            utdid = mDefaultUtdid;
        }
        
        return utdid;
    }
    
    /**
     * Reads from UtdidStorage instead of UtdidRecordLoader, with the same default fallback.
     */
    private static String loadUtdidForUpdate(Context context) {
        String utdid = UtdidStorage.getInstance(context).getUtdid();
        if(utdid == null || StringUtils.isEmpty(utdid)) {
            utdid = mDefaultUtdid;
        }
        
        return utdid;
    }
    
    /**
     * 获取当前设备上的UTDID值
     */
    @Deprecated
    public static String getUtdid(Context context) {
        return loadUtdid(context);
    }

    @Deprecated
    public static String getUtdidForUpdate(Context context) {
        return loadUtdidForUpdate(context);
    }

}
