/*
 * Holds a push-notification on/off flag and an int user id as a plain mutable bean, next to a
 * class-level KEY string constant. It has no logic beyond its accessors.
 */
package com.velromex.entity.fh.encode;

public class MessageFHOpenPushEncodeData {

    public static final String KEY = "TkRnNU9EUXlOVVU0UVRnd05rRkROa05HT1RsR1F6YzJNekZGUXpKQk5URT0=";
    private boolean IsOpenPush;
    private int MYUserId;

    public int getMYUserId() {
        return MYUserId;
    }

    public boolean isOpenPush() {
        return IsOpenPush;
    }

    public void setMYUserId(int MYUserId) {
        this.MYUserId = MYUserId;
    }

    public void setOpenPush(boolean openPush) {
        IsOpenPush = openPush;
    }
}
