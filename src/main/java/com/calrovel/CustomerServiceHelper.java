package com.calrovel;

import android.app.Activity;
import android.content.Context;

/** The customer service entry of the account and "my" screens: the QiYu chat, with the page as source. */
public class CustomerServiceHelper {
    private static final CustomerServiceHelper INSTANCE = new CustomerServiceHelper();

    public static CustomerServiceHelper getInstance() { return INSTANCE; }

    public void init(Class<? extends Activity> entrance) { QiYuUtil.getInstance().init(entrance); }

    public void startChat(Context context, String url, String source) { QiYuUtil.getInstance().openService(context, url, source); }

    public void openChat(Context context, String url, String source) { startChat(context, url, source); }

    public void openCustomerService(Context context, String url, String source) { startChat(context, url, source); }
}
