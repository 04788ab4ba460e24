package com.quasalia.ui.account.auth;

import android.content.Context;

/**
 * Login screens' entry to the account authorization: runs AuthentionController's real-user
 * authorization and hands its result to the caller.
 */
public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public interface AuthCallback {
        void onResult(boolean isAuthSuccess);
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void checkAuth(Context context, final AuthCallback callback) {
        AuthentionController.getInstance().authorize(context, isSuccess -> {
            if (callback != null) callback.onResult(isSuccess);
        });
    }

    public void authenticate(Context context, AuthCallback callback) {
        checkAuth(context, callback);
    }
}
