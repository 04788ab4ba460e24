/*
 * Queries for login status, binding status and an integer user state.
 */
package com.velmefen.seeyou.ui.activity.dynamic.listeners;

public interface IUserInfoListener {

    boolean isLoggedIn();

    boolean isBound();

    int getUserState();
}
