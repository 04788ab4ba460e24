package com.oblatia.app.common.event;

/** A change of the signed-in account: whether the action succeeded, whether the user is signed in, whether that changed, whether a registration succeeded. */
public class AccountEvent<T> extends EventMessage {
    public boolean success;
    public boolean isLogin;
    public boolean loginChanged;
    public boolean registerSuccess;

    public boolean isSuccess() { return success; }
    public boolean isLogin() { return isLogin; }
    public boolean isRegisterSuccess() { return registerSuccess; }
}
