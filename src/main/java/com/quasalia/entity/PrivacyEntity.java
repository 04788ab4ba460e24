package com.quasalia.entity;

/**
 * One permission or switch on the privacy settings page: its name, description, link, type and state (1 on).
 */
public class PrivacyEntity {
    private String privacyName;
    private String privacyDes;
    private String jumpUrl;
    private int type;
    private int status;

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }

    public String getPrivacyDes() {
        return privacyDes;
    }

    public void setPrivacyDes(String privacyDes) {
        this.privacyDes = privacyDes;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
