/*
 * Receives the country picked for the SMS binding page: it stores the bare code on the activity,
 * shows it as "name(+code)", and asks the binding controller to raise the keyboard after a delay
 * when no phone number is typed yet.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.StringUtils;

class BindingByMsgActivity$CountryCodeSelectListener implements CountryCodeController.OnCountryCodeListener {
    final BindingByMsgActivity activity;

    BindingByMsgActivity$CountryCodeSelectListener(BindingByMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryCodeSelected(String country, String code) {
        activity.countryCode = code;
        // Setting this label fires the activity's countryCodeWatcher, which updates countryFilled
        // and may enable the submit button.
        activity.countryCodeText.setText(country + "(+" + code + ")");
        if (StringUtils.isNull(activity.phoneEdit.getText().toString())) {
            BindingController.getInstance(AppContextHolder.getContext()).showSoftInputDelayed();
        }
    }
}
