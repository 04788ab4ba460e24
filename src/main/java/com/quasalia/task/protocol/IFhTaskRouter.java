/*
 * Declares four operations under a ProtocolShadow function name: jumping by protocol URL or
 * converted link, showing the task tab red point, and setting the status bar font to dark or
 * light.
 */
package com.quasalia.task.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("IFhTaskRouterFunction")
public interface IFhTaskRouter {
    void protocolJump(Activity context, String url);

    void commonConvertLinkJump(Activity activity, String service, int businessSubItemType);

    void showTaskTabRedPoint(boolean visible);

    void setTaskStatusBar(Activity activity, boolean isDarkFont);
}
