package com.oblatia.framework.ui.webview;

/** Posted when a web page followed (1) or unfollowed (0) a user. */
public class MyhFollowEvent {
    public final int followStatus;
    public final int followUserId;
    public final boolean fromWeb;
    public final String extraInfo;
    public final boolean isMutual;

    public MyhFollowEvent(int followStatus, int followUserId, boolean fromWeb, String extraInfo, boolean isMutual) {
        this.followStatus = followStatus;
        this.followUserId = followUserId;
        this.fromWeb = fromWeb;
        this.extraInfo = extraInfo;
        this.isMutual = isMutual;
    }
}
