/*
 * Carries an account-safety event on a bus: an action code from the TYPE_ constants and, for some
 * actions, the list of bound-device models it concerns.
 */
package com.velmefen.seeyou.account.event;

import com.velmefen.seeyou.account.safe.bean.AccountBindingDeviceModel;

import java.util.List;

/**
 * 账号安全事件
 */
public class AccountSafeEvent {
    /**
     * Meant to hold TYPE_QUERY through TYPE_REFRESH (0 to 4), but neither constructor checks it,
     * so any int is accepted.
     */
    public final int what;
    public static final int TYPE_QUERY = 0;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_UNBIND = 2;
    public static final int TYPE_UPDATE = 3;
    public static final int TYPE_REFRESH = 4;

    public final List<AccountBindingDeviceModel> accountBindingDeviceModelList;

    public AccountSafeEvent(int what, List<AccountBindingDeviceModel> accountBindingDeviceModelList) {
        this.what = what;
        this.accountBindingDeviceModelList = accountBindingDeviceModelList;
    }

    /**
     * Leaves the list null, so receivers must check for null before iterating.
     */
    public AccountSafeEvent(int what) {
        this.what = what;
        this.accountBindingDeviceModelList = null;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so the output's size grows with the number of
        // device models.
        return "AccountSafeEvent{" +
                "what=" + what +
                ", accountBindingDeviceModelList=" + accountBindingDeviceModelList +
                '}';
    }
}
