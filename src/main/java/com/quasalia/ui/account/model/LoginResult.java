package com.quasalia.ui.account.model;

/**
 * The entity LoginResult under the name the account screens use.
 */
public class LoginResult extends com.quasalia.entity.LoginResult {
}
