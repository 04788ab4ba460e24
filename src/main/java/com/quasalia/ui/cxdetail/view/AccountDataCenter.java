/*
 * Holds one process-wide AccountInfo in a single instance created by the nested enum, so every
 * caller of getInstance reads the same value until setAccountInfo replaces it.
 */
package com.quasalia.ui.cxdetail.view;

import com.quasalia.entity.AccountInfo;

public class AccountDataCenter {

    private AccountInfo accountInfo;

    public static AccountDataCenter getInstance() {
        return AccountDataCenter.SingletonEnum.INSTANCE.dataCenter;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    private AccountDataCenter() {

    }
    enum SingletonEnum{
        INSTANCE;

        private final AccountDataCenter dataCenter;

        SingletonEnum() {
            dataCenter = new AccountDataCenter();
        }
    }
}
