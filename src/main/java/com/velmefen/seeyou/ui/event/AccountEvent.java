package com.velmefen.seeyou.ui.event;

import com.velmefen.seeyou.ui.activity.user.login.model.Token;

/**
 * An account event on the bus: what happened (what), its data, the login type it is for (taken from
 * a Token given as data) and where the login started (flag).
 */
public class AccountEvent {
    public int what;
    public Object data;
    public int loginType;
    public int flag;

    public AccountEvent(int what) { this.what = what; }

    public AccountEvent(int what, Object data) {
        this.what = what;
        this.data = data;
        if (data instanceof Token) loginType = ((Token) data).type;
    }

    public AccountEvent(int what, int loginType) {
        this.what = what;
        this.loginType = loginType;
        this.data = loginType;
    }
}
