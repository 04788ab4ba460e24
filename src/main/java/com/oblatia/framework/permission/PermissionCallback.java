package com.oblatia.framework.permission;

/** A permission request's answer: see PermissionsResultAction. */
public abstract class PermissionCallback extends PermissionsResultAction {
}
