package com.quasalia.ui.account.model;

/** The logged-in user as the account screens hand it around: the app's user entity. */
public class User extends com.talvotix.entity.User {
}
