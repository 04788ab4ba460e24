package com.oblatia.framework.ui.permission;

import com.oblatia.framework.ui.utils.PermissionUtils;

/** The overlay (draw over other apps) permission checks, as PermissionUtils makes them. */
public class OverlayPermissionUtils extends PermissionUtils {
}
