package com.quasalia.entity;

/**
 * The user's push switch as the server keeps it.
 */
public class OpenPushInfo {
    private int Rt;
    private DataBean Data;

    public int getRt() {
        return Rt;
    }

    public void setRt(int rt) {
        Rt = rt;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private boolean IsOpenPush;

        public boolean isIsOpenPush() {
            return IsOpenPush;
        }

        public void setIsOpenPush(boolean isOpenPush) {
            IsOpenPush = isOpenPush;
        }
    }
}
