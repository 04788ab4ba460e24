package com.oblatia.framework.permission;

import java.util.HashSet;
import java.util.Set;

/**
 * What to do once requested permissions are answered: onGranted when all are granted, otherwise
 * onDenied with the first one refused. Called once, on the thread that delivers the result.
 */
public abstract class PermissionsResultAction {
    private final Set<String> pending = new HashSet<>();
    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void await(String[] permissions) {
        for (String p : permissions) {
            pending.add(p);
        }
    }

    /** Returns true once the action has been answered. */
    synchronized boolean onResult(String permission, boolean granted) {
        if (done || !pending.remove(permission)) {
            return done;
        }
        if (!granted) {
            done = true;
            onDenied(permission);
        } else if (pending.isEmpty()) {
            done = true;
            onGranted();
        }
        return done;
    }
}
