package com.oblatia.period.base.account;

/** The kinds of account an avatar belongs to; the value is what CircleUserView.display takes. */
public enum AccountAction {
    NORMAL_ACCOUNT(0);

    private final int accountType;

    AccountAction(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }
}
