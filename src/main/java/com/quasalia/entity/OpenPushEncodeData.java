/*
 * Holds an int MYUserId and a boolean IsOpenPush, plus a public KEY constant. isOpenPush and
 * setOpenPush read and write IsOpenPush, which starts false.
 */
package com.quasalia.entity;

public class OpenPushEncodeData {


    /**
     * MYUserId : 3
     * IsOpenPush : true
     */

    public static final String KEY = "TkRnNU9EUXlOVVU0UVRnd05rRkROa05HT1RsR1F6YzJNekZGUXpKQk5URT0=";

    private int MYUserId;
    private boolean IsOpenPush;

    public int getMYUserId() {
        return MYUserId;
    }

    public void setMYUserId(int MYUserId) {
        this.MYUserId = MYUserId;
    }

    public boolean isOpenPush() {
        return IsOpenPush;
    }

    public void setOpenPush(boolean IsOpenPush) {
        this.IsOpenPush = IsOpenPush;
    }
}
