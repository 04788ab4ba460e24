package com.oblatia.app.common.model;

/** Another name of the signed-in account. */
public class AccountUser extends com.oblatia.app.common.account.AccountUser {
}
