package com.oblatia.framework.notifycation;

import android.app.PendingIntent;
import android.content.Intent;

/** What a notification shows, where it leads, and its channel; importance -1 means the default. */
public class NotificationParams {
    private int id;
    private Intent intent;
    private PendingIntent deleteIntent;
    private String title;
    private String content;
    private String channelId;
    private String channelName;
    private String channelDescription;
    private String channelGroupId;
    private String channelGroupName;
    private int importance = -1;
    private boolean silent;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public void setChannelName(String channelName) { this.channelName = channelName; }

    public void setChannelDescription(String description) { this.channelDescription = description; }

    public void setChannelGroupId(String groupId) { this.channelGroupId = groupId; }

    public void setChannelGroupName(String groupName) { this.channelGroupName = groupName; }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public String getChannelGroupId() {
        return channelGroupId;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }

    public int getImportance() {
        return importance;
    }

    public boolean isSilent() {
        return silent;
    }

    public static class Builder {
        private final NotificationParams params = new NotificationParams();

        public Builder setId(int id) {
            params.id = id;
            return this;
        }

        public Builder setIntent(Intent intent) {
            params.intent = intent;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent deleteIntent) {
            params.deleteIntent = deleteIntent;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setContent(String content) {
            params.content = content;
            return this;
        }

        public Builder setChannelId(String channelId) {
            params.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            params.channelName = channelName;
            return this;
        }

        public Builder setChannelDescription(String channelDescription) {
            params.channelDescription = channelDescription;
            return this;
        }

        public Builder setChannelGroupId(String channelGroupId) {
            params.channelGroupId = channelGroupId;
            return this;
        }

        public Builder setChannelGroupName(String channelGroupName) {
            params.channelGroupName = channelGroupName;
            return this;
        }

        public Builder setImportance(int importance) {
            params.importance = importance;
            return this;
        }

        public Builder setSilent(boolean silent) {
            params.silent = silent;
            return this;
        }

        public NotificationParams build() {
            return params;
        }
    }
}
