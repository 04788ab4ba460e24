package com.talvotix.utils.statistics;

import com.talvotix.common.BaseApiManage;
import com.talvotix.http.UploadStaticsUtil;

import java.util.HashMap;

/** Statistics events: the parameter names of an event, and its upload. */
public class UploadStatisticsUtil {
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_ITEMID = "itemid";
    public static final String PARAM_MIXID = "mixid";
    public static final String PARAM_POSITION = "position";
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_LABEL = "label";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_PRODUCT_TYPE = "productType";
    public static final String PARAM_PRODUCTID = "productid";
    public static final String PARAM_MEETYOUJT = "meetyoutj";
    public static final String PARAM_ORIGIN = "origin";
    public static final String PARAM_HANDLE = "handle";
    public static final String PARAM_ITEMS = "items";
    public static final String PARAM_MALL = "mall";
    private static volatile UploadStatisticsUtil sInstance;

    public static UploadStatisticsUtil getInstance() {
        if (sInstance == null) {
            synchronized (UploadStatisticsUtil.class) {
                if (sInstance == null) sInstance = new UploadStatisticsUtil();
            }
        }
        return sInstance;
    }

    public void uploadStatisticsData(HashMap<String, Object> params) {
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void uploadStatisticsData(String action, String itemId, String mixId, String position, String index, String label,
                                     String extra, int type, String productType, String productId, String isGob, String handle,
                                     String items, HashMap<String, Object> map) {
        BaseApiManage.getInstance().uploadStatisticsData(action, itemId, mixId, position, index, label, extra, type,
                productType, productId, isGob, handle, items, map);
    }
}
