package com.velmefen.seeyou.ui.event;

/** Profile / binding result: what is the event code (9 = a third-party account was bound, obj = its Token). */
public class ProfileEvent {
    public int what;
    public Object obj;

    public ProfileEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
