package com.velmefen.seeyou.account.safe.bean;

/** A device that the account is signed in on, as the account-safety events list them. */
public class AccountBindingDeviceModel {
}
