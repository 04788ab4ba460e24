/*
 * Maps a server reply holding an error code, an error message and a Data payload. The payload says
 * whether the user is new and gives an invite URL.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class UserIsNewUser extends com.talvotix.entity.BaseEntry {

    private Data data;
    private int error_code;
    private String error_msg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * An inner class, so each Data keeps a reference to its UserIsNewUser and must be created
     * through an outer instance.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = 4802461759479890364L;
        /**
         * Defaults to false when the flag is never set.
         */
        private boolean IsNewUser;

        private String InviteUrl;

        /**
         * The accessors are named isNewUser and setNewUser, so bean tools see the property
         * newUser, while field-based mappers use IsNewUser.
         */
        public boolean isNewUser() {
            return IsNewUser;
        }

        public void setNewUser(boolean newUser) {
            IsNewUser = newUser;
        }

        public String getInviteUrl() {
            return InviteUrl;
        }

        public void setInviteUrl(String inviteUrl) {
            InviteUrl = inviteUrl;
        }
    }
}
