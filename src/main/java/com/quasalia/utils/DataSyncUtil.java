package com.quasalia.utils;

/**
 * Analytics events under the name the my page uses: AnalyticsUtil records them.
 */
public class DataSyncUtil extends AnalyticsUtil {
    public static final String PAGE_MY = "my";
    public static final String MONEY_TYPE = "my_money";
    /** A store tapped on the all-stores page. */
    public static final String EVENT_KEY = "all_store_click";
    public static final String STORE_LIST_CLICK = "store_list_click";
    /** The my page's order, red packet, super member, help and settings entries. */
    /** The find page's photo rebate, native, find detail and web entries. */
    public static final String[] EVENT_IDS = {"find_capture", "find_native", "find_detail", "find_h5"};
    public static final String[] MY_EVENT_IDS = {"my_order", "my_packet", "my_super", "my_help", "my_set"};

    /** The refreshes that follow a login (tasks, sign-in state, push and analytics sync). */
    public static void loginDataSync(android.app.Activity activity) {
        com.quasalia.controllers.LoginSuccessController.getInstance().onLoginSuccess(activity);
    }
}
