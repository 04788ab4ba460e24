package com.quasalia.entity;

/**
 * The account info reply: rt and msg, and the user's bind flags under data.
 */
public class AccountInfo extends BaseEntry {
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        private boolean isBindPhone;
        private boolean isBindTbId;

        public boolean isIsBindPhone() {
            return isBindPhone;
        }

        public boolean isIsBindTbId() {
            return isBindTbId;
        }
    }
}
