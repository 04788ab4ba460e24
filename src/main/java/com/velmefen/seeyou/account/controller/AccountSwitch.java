/*
 * A singleton switch for account features, created with its holder class. isEnabled returns true
 * on every call.
 */
package com.velmefen.seeyou.account.controller;

/**
 * 帐号功能开关
 * 
 */
public class AccountSwitch {

	private Boolean enabled;

	private static class InstanceHolder {
		private static AccountSwitch INSTANCE = new AccountSwitch();
	}

	public static AccountSwitch getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private AccountSwitch() {
	}

	public boolean isEnabled() {
		return true;
	}
}
