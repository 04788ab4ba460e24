package com.oblatia.app.common.model;

/** Another name of LoginListener, the callback of a sign-in request. */
public class LoginCallback extends LoginListener {
}
