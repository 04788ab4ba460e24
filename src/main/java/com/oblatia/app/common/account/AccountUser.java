package com.oblatia.app.common.account;

/** A signed-in account, as the account managers keep it. */
public class AccountUser {
}
