/*
 * Declares one call that takes an Activity, a resultCode, a product name and a fromType to open
 * phone-number binding.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhActivityUtilFunction")
public interface IActivityUtil {

    void switchToBindPhoneNumActivity(Activity activity, int resultCode, String productName, String fromType);
}
