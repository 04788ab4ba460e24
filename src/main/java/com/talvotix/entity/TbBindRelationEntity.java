package com.talvotix.entity;

public class TbBindRelationEntity {
    private String accessToken;

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public String getAccessToken() { return accessToken; }
}
