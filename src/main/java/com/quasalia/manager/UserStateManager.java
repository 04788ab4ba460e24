package com.quasalia.manager;

/**
 * Tells the pages that the user's login state changed, so that they check the sign-in and points
 * prompts again. Each page takes the call under one of the names of LoginStateListener; each
 * hands on to the next.
 */
public class UserStateManager extends RefreshListeners<UserStateManager.LoginStateListener> {
    private static final UserStateManager INSTANCE = new UserStateManager();

    public interface LoginStateListener {
        default void onLoginStateChanged() {
            onReceiveAccountRefresh();
        }

        default void onReceiveAccountRefresh() {
            checkRewards();
        }

        default void checkRewards() {
            onAccountExpireCheck();
        }

        default void onAccountExpireCheck() {
        }
    }

    public static UserStateManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(LoginStateListener listener) {
        listener.onLoginStateChanged();
    }
}
