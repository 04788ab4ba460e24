/*
 * Forwards a country picked on the country code screen into the login activity. It shows the
 * country as name(+code), stores the bare code used for login, and opens the keyboard when no
 * phone number has been typed yet.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.StringUtils;

class CountryCodeSelectListener implements CountryCodeController.OnCountryCodeListener {
    final OverSeasPhoneLoginActivity activity;

    CountryCodeSelectListener(OverSeasPhoneLoginActivity overSeasPhoneLoginActivity) {
        this.activity = overSeasPhoneLoginActivity;
    }

    @Override
    public void onCountryCodeSelected(String countryNameCn, String countryCode) {
        this.activity.countryCodeView.setText(countryNameCn + "(+" + countryCode + ")");
        this.activity.countryCode = countryCode;
        //为空就安排上个键盘
        if (StringUtils.isNull(this.activity.phoneEdit.getText().toString())) {
            BindingController.getInstance(AppContextHolder.getContext()).showSoftInputDelayed();
        }
        // This must run after the label is updated, because the match compares the new label text
        // with the saved label.
        this.activity.checkSuspiciousStatus();
    }
}
