package com.oblatia.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answers, which arrive through the activity's
 * onRequestPermissionsResult and notifyPermissionsResult, to the waiting actions.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x5e7;
    private static final PermissionManager sInstance = new PermissionManager();
    private final List<PermissionsResultAction> waiting = new ArrayList<>();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(Activity activity, String[] permissions, PermissionsResultAction action) {
        requestPermissions(activity, permissions, action);
    }

    /** latestRequest drops the actions still waiting from earlier requests. */
    public void requestLatestPermissions(Activity activity, String[] permissions, boolean latestRequest,
                                         PermissionsResultAction action) {
        if (latestRequest) {
            synchronized (waiting) {
                waiting.clear();
            }
        }
        requestPermissions(activity, permissions, action);
    }

    /**
     * Answers at once when all are granted; otherwise asks through the activity, or, without an
     * activity to ask from, denies the first missing one.
     */
    public void requestPermissions(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (!(context instanceof Activity)) {
            if (action != null) {
                action.onDenied(missing.get(0));
            }
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (action != null) {
            action.await(ask);
            synchronized (waiting) {
                waiting.add(action);
            }
        }
        ActivityCompat.requestPermissions((Activity) context, ask, REQUEST_CODE);
    }

    public void notifyPermissionsResult(String[] permissions, int[] grantResults) {
        List<PermissionsResultAction> actions;
        synchronized (waiting) {
            actions = new ArrayList<>(waiting);
        }
        for (PermissionsResultAction action : actions) {
            boolean done = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                done = action.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            if (done) {
                synchronized (waiting) {
                    waiting.remove(action);
                }
            }
        }
    }
}
