/*
 * Callback base with empty default methods, so callers override only onSuccess or onError as
 * needed.
 */
package com.velmefen.seeyou.ui.activity.user.task;

public class TaskCallback {

    public void onSuccess(Object obj){}

    public void onError(String msg){}
}
