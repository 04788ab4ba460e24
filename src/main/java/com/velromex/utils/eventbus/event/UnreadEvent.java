package com.velromex.utils.eventbus.event;

/** Message-centre unread event: what is UnreadManager.WHAT_* and obj its payload. */
public class UnreadEvent {
    public final int what;
    public final Object obj;

    public UnreadEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
