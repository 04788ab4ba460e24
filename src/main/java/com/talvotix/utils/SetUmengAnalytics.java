/*
 * Sends a product-click analytics event through CrashReporter with the product and user ids
 * attached. The constants are event names that callers can pass.
 */
package com.talvotix.utils;

import android.content.Context;

import com.library.util.analytics.CrashReporter;

import java.util.HashMap;

public class SetUmengAnalytics {
    public static String OPEN_TAOBAO = "open_tb";//跳淘宝
    public static String OPEN_TB_NOT_INSTALL = "open_tb_not_install";//手机设备没有手淘
    public static String OPEN_H5 = "open_h5";//跳h5

    public static void addProductClick(Context context,String event,String productid,String userid){
        HashMap<String, String> map = new HashMap<String, String>();
        // String concatenation turns a null id into the text "null" rather than leaving the key
        // out.
        map.put("productId", ""+productid);
        map.put("userid", ""+userid);

        CrashReporter.onEvent(context, event, map);
    }



}
