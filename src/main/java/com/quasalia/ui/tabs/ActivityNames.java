/*
 * Builds two lists of fully qualified activity class names from the imported activity classes.
 * Neither list is cached, so each call returns a new, independent list that callers may change.
 */
package com.quasalia.ui.tabs;

import com.quasalia.experience.ExperienceWebViewActivity;
import com.quasalia.fhad.activity.FhAdSplashActivity;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.ui.account.activity.RegisterGuideLoginActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.account.activity.UserNichenActivity;
import com.quasalia.ui.assistant.FanHelperActivity;
import com.quasalia.ui.update.UpdateAppActivity;
import com.ixrenix.jiyansdk.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityNames {
    public ActivityNames() {
    }

    /**
     * Returns fifteen names in a fixed order, from SplashActivity through LoginActivity.
     * MainActivity is not among them, because getMainActivityClassNames reports it separately.
     * Class.getName gives the binary name, so a nested activity class would appear with a dollar
     * sign.
     */
    public static List<String> getActivityClassNames() {
        // The list is raw-typed, so it is returned where List<String> is expected with only an
        // unchecked conversion and no check of its contents.
        ArrayList classNames = new ArrayList();
        classNames.add(SplashActivity.class.getName());
        classNames.add(FhAdSplashActivity.class.getName());
        classNames.add(RegisterGuideLoginActivity.class.getName());
        classNames.add(FullGreenActivity.class.getName());
        classNames.add(ClipImageActivity.class.getName());
        classNames.add(SettingActivity.class.getName());
        classNames.add(UserNichenActivity.class.getName());
        classNames.add(AboutQuasaliaActivity.class.getName());
        classNames.add(SMSAndAccountLoginActivity.class.getName());
        classNames.add(BindPhoneNumberActivity.class.getName());
        classNames.add(UpdateAppActivity.class.getName());
        classNames.add(FanHelperActivity.class.getName());
        classNames.add(ExperienceWebViewActivity.class.getName());
        classNames.add(LoginDelegateActivity.class.getName());
        classNames.add(LoginActivity.class.getName());
        return classNames;
    }

    /**
     * Holds a single entry, MainActivity, so callers can treat the main screen apart from the
     * other activities.
     */
    public static List<String> getMainActivityClassNames() {
        ArrayList classNames = new ArrayList();
        classNames.add(MainActivity.class.getName());
        return classNames;
    }
}
