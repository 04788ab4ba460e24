package com.velmefen.seeyou.community.ui.views;

/** Posted when a user put on a new avatar pendant, so every view showing that user redraws it. */
public class SyncPendantEvent {
    public long user_id;
    public long pendant_id;
    public String pendant_url;

    public SyncPendantEvent(long userId, long pendantId, String pendantUrl) {
        this.user_id = userId;
        this.pendant_id = pendantId;
        this.pendant_url = pendantUrl;
    }
}
