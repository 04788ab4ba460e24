/*
 * Carries the outcome of a third-party login: success and cancelled flags, the platform's
 * ShareType, the resulting Token and an untyped data payload.
 */
package com.velmefen.seeyou.ui.activity.user.login.y;

import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.framework.share.ShareType;

public class ShareLoginResult {
    private boolean success;
    private boolean cancelled;
    private Token token;
    private Object data;
    private ShareType shareType;

    /**
     * shareType comes before token in the arguments; the two flags are set independently, so
     * nothing stops success and cancelled from both being true.
     */
    public ShareLoginResult(boolean success, boolean cancelled, ShareType shareType,Token token, Object data) {
        this.success = success;
        this.cancelled = cancelled;
        this.token = token;
        this.data = data;
        this.shareType = shareType;
    }

    /**
     * Untyped payload; callers must cast it to whatever type the producer stored.
     */
    public Object getData() {
        return data;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public Token getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setToken(Token token) {
        this.token = token;
    }
}
