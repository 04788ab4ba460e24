package com.qiyukf.nim.uikit.uinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of changes to users' info (names, avatars), told the accounts that changed.
 */
public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(UserInfoObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }
}
