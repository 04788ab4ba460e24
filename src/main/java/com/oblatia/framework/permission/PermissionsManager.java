package com.oblatia.framework.permission;

import android.content.Context;

/** Runtime permissions under the names that the ad SDK uses: see PermissionManager. */
public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        return PermissionManager.getInstance().hasPermissions(context, permissions);
    }

    public void requestPermissions(Context context, String[] permissions, PermissionsResultAction action) {
        PermissionManager.getInstance().requestPermissions(context, permissions, action);
    }
}
