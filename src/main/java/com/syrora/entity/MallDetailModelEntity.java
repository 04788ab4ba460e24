package com.syrora.entity;

public class MallDetailModelEntity {
    private int contentType;

    public int getContentType() { return contentType; }
    private String content;

    public String getContent() { return content; }
}
