package com.quasalia.taobao;

/**
 * The Taobao access token under the name the OAuth login page uses.
 */
public class AccessToken extends com.quasalia.ui.account.taobao.AccessToken {
}
