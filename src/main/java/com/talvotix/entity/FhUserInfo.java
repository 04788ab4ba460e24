package com.talvotix.entity;

/** The reply of the silent login: status (200 when it worked) and the user it logged in. */
public class FhUserInfo {
    private int status;
    private User data;

    public int getStatus() { return status; }

    public User getData() { return data; }

    /** The logged-in user: id and token. */
    public static class User {
        private String userId;
        private String token;

        public String getUserId() { return userId; }

        public String getToken() { return token; }
    }
}
