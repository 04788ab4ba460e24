package com.quasalia.utils;

import com.oblatia.sdk.core.StringUtils2;

/** The older screens' checks of what is typed into a request. */
public class UrlBuilder {

    /** A new id that ties one page's events together. */
    public static String createTraceId() {
        return com.talvotix.utils.RandomUtil.getTqTraceid();
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        return StringUtils2.isPhoneNumber(phone);
    }
}
