package com.qiyukf.nim.uikit.uinfo;

/**
 * The chat kit's one list of user info listeners.
 */
public class UserInfoHelper {
    private static final UserInfoObservable OBSERVABLE = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        OBSERVABLE.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        OBSERVABLE.unregisterObserver(observer);
    }
}
