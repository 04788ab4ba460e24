/*
 * Holds one tag to add and one to remove as two strings. With no serialVersionUID declared, Java
 * derives one from the class shape.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 推送标记
 */
public class PushTag implements Serializable {

    /**
     * 要增加的标记
     */
    private String Tag;

    /**
     * 要删除的标记
     */
    private String DelTag;

    public String getDelTag() {
        return DelTag;
    }

    public String getTag() {
        return Tag;
    }

    public void setDelTag(String delTag) {
        DelTag = delTag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
