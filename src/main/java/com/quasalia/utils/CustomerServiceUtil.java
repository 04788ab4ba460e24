package com.quasalia.utils;

import android.content.Context;

import com.calrovel.CustomerServiceHelper;

/** Opens the customer service chat (a locked account is unlocked there). */
public class CustomerServiceUtil {

    private static final CustomerServiceUtil INSTANCE = new CustomerServiceUtil();

    public static CustomerServiceUtil getInstance() {
        return INSTANCE;
    }

    public void contact(Context context, String url, String source) {
        CustomerServiceHelper.getInstance().openChat(context, url, source);
    }
}
