/*
 * Mutable event carrying a type string and an optional typeValue; the constructor sets only type,
 * so typeValue stays null until setTypeValue is called.
 */
package com.talvotix.common.webview.event;

public class DialogNoticeEvent {
    private String type;
    private String typeValue;

    /**
     * Shared string constants; nothing in this class checks type or typeValue against them.
     */
    public final static String WITHDRAW_CASH_VALUE = "withdrawCash";
    public final static String WITHDRAW_CASH_SUCCESS = "withdraw_cash_success";

    public DialogNoticeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

}
