/*
 * Answers which account identifiers the user has set up by reading the main account type and the
 * bound phone from ConfigPreferences and the login type from AccountPreferences. It then routes
 * the user either to SMS validation or to the phone binding screen. A lazily created shared
 * instance holds the application context, while each query method reads preferences through the
 * context it is passed. It also masks phone numbers for display.
 */
package com.velmefen.seeyou.ui.binding.phone;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.StringUtils;

public class AccountBindingChecker {
    private static AccountBindingChecker instance;
    private final Context context;

    public AccountBindingChecker(Context context) {
        this.context = context;
    }

    /**
     * Builds the shared instance on the first call using the framework application context, and
     * later calls return that same object.
     */
    public static AccountBindingChecker getInstance() {
        if (instance == null) {
            Context context = FrameworkApplication.getContext();
            instance = new AccountBindingChecker(context);
        }
        return instance;
    }

    public void openDoubleValidateBinding(Context context) {
        BindUiConfig bindUiConfig = new BindUiConfig();
        bindUiConfig.from = 5;
        bindUiConfig.isDoubleValidate = true;
        BindingPhoneActivity.start(context, bindUiConfig);
    }

    /**
     * With a bound phone, this goes straight to SMS validation of that number and passes both
     * flags; without one, it opens binding only when doubleValidate is true and otherwise does
     * nothing.
     */
    public void openAccountValidation(Context context, boolean doubleValidate, boolean validateOption) {
        String phoneBinding = ConfigPreferences.getInstance(context).getPhoneBinding();
        if (!StringUtils.isNull(phoneBinding)) {
            SendSmsValidateActivity.startWithFlags(context, phoneBinding, doubleValidate, validateOption);
        } else if (doubleValidate) {
            openDoubleValidateBinding(context);
        }
    }

    public boolean isEmailAccount(Context context) {
        return ConfigPreferences.getInstance(context).getMainAccount().equals("email");
    }

    public boolean isLoginByPhone(Context context) {
        return "phone".equals(AccountPreferences.getInstance(context).getUserLoginType());
    }

    public boolean hasBoundPhone(Context context) {
        return !StringUtils.isNull(ConfigPreferences.getInstance(context).getPhoneBinding());
    }

    public boolean isPhoneAccount(Context context) {
        return ConfigPreferences.getInstance(context).getMainAccount().equals("phone");
    }

    /**
     * True when a phone is bound or the main account is "email"; the phone check runs first and
     * short-circuits the second read.
     */
    public boolean hasAnyBinding(Context context) {
        if (hasBoundPhone(context)) {
            return true;
        }
        return isEmailAccount(context);
    }

    /**
     * Returns count copies of c, and a count of zero or less gives an empty string.
     */
    private String repeatChar(int count, char c) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < count; index++) {
            sb.append(c);
        }
        return sb.toString();
    }

    // keeps the first three and last two characters, masking the rest with '*'
    public String maskPhoneNumber(String phone) {
        // Input that StringUtils.isNull rejects falls through to the empty builder and returns "".
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isNull(phone)) {
            int length = phone.length();
            int maskEnd = length - 2;
            int maskStart = 3;
            // Strings shorter than three characters keep their first half instead; for length 2,
            // maskStart is 1.
            if (3 > length) {
                maskStart = length / 2;
            }
            // Keeps the star count from going negative and the suffix from starting before the
            // prefix ends. For "12345", both bounds are 3, so nothing is masked; for length 2,
            // maskEnd rises from 0 to 1 and the input comes back unchanged.
            if (maskStart > maskEnd) {
                maskEnd = maskStart;
            }
            String prefix = phone.substring(0, maskStart);
            // For an 11-digit number, maskStart is 3 and maskEnd is 9, giving three digits, six
            // stars and the last two digits.
            String stars = repeatChar(maskEnd - maskStart, '*');
            String suffix = phone.substring(maskEnd, length);
            sb.append(prefix);
            sb.append(stars);
            sb.append(suffix);
        }
        return sb.toString();
    }
}
