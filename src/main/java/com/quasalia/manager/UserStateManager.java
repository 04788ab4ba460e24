package com.quasalia.manager;

import com.quasalia.listener.JumpSignDialogListenerManager;

/**
 * Tells the home pages to check the sign-in and points prompts again (a page came back to the front
 * after the app was away, JumpSignDialogListenerManager's call). Its listeners are
 * JumpSignDialogListenerManager's. Each page takes the call under one of the names of
 * LoginStateListener; each hands on to the next.
 */
public class UserStateManager {
    private static final UserStateManager INSTANCE = new UserStateManager();
    private final JumpSignDialogListenerManager listeners = JumpSignDialogListenerManager.getInstance();

    public interface LoginStateListener extends JumpSignDialogListenerManager.JumpSignDialogListener {
        @Override
        default void JsdNotifyActivity() {
            onLoginStateChanged();
        }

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

    public void addListener(LoginStateListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(LoginStateListener listener) {
        listeners.removeListener(listener);
    }

    public void register(LoginStateListener listener) {
        addListener(listener);
    }

    public void unregister(LoginStateListener listener) {
        removeListener(listener);
    }

    public void registerListener(LoginStateListener listener) {
        addListener(listener);
    }

    public void unregisterListener(LoginStateListener listener) {
        removeListener(listener);
    }
}
