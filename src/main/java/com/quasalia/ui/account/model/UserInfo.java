package com.quasalia.ui.account.model;

/**
 * The entity UserInfo under the name the account screens use.
 */
public class UserInfo extends com.quasalia.entity.UserInfo {
}
