package com.qiyukf.unicorn.uicustom;

import android.text.TextUtils;
import android.view.View;

import com.qiyukf.unicorn.model.CompanySettingResponse;

/**
 * Holds the company's chat settings and applies their theme color: the custom look is on when the
 * settings name a dialog color. No customer-service server answers here, so the settings stay empty.
 */
public class UIConfigManager {
    private static final UIConfigManager INSTANCE = new UIConfigManager();
    private CompanySettingResponse companySettingResponse = new CompanySettingResponse();

    public static UIConfigManager getInstance() {
        return INSTANCE;
    }

    public CompanySettingResponse getCompanySettingResponse() {
        return companySettingResponse;
    }

    public boolean isOpenUICustom() {
        return !TextUtils.isEmpty(companySettingResponse.getDialogColor());
    }

    /** Gives a button the theme color's background when the custom look is on. */
    public void processStyleColor(View view) {
        if (view != null && isOpenUICustom()) {
            view.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySettingResponse.getDialogColor()));
        }
    }
}
