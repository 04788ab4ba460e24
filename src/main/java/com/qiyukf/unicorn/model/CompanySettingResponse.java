package com.qiyukf.unicorn.model;

/**
 * The company's chat settings that the customer-service server sends: the theme color of dialogs and
 * buttons. No such server answers here, so it stays empty.
 */
public class CompanySettingResponse {
    private String dialogColor;

    public String getDialogColor() {
        return dialogColor;
    }
}
