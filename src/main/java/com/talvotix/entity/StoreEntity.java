/*
 * Serializable model of the user's store list: a key, two boolean flags about the default
 * affiliate site, and an ArrayList of Mall entries. ArrayList and Mall are both Serializable, so
 * the whole object graph can be written with Java serialization.
 */
package com.talvotix.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的商家数据
 */
public class StoreEntity implements Serializable {
    /**
     * Fixed serialization id.
     */
    private static final long     serialVersionUID = -4646986236733766171L;
    private String                key;
    /**
     * 当前用户选择福会默认盟站时是否已经绑定淘宝联盟ID
     */
    private boolean               IsBindTbId;
    /**
     * 福会是否作为默认盟站
     * true:使用福会返利关系作为默认盟站
     * false:使用淘宝联盟作为默认盟站
     */
    private boolean               IsUseFhRelation;
    /**
     * Null until setContent is called; the list may also be empty.
     */
    private ArrayList<Mall> Content;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public ArrayList<Mall> getContent() {
        return Content;
    }

    public String getKey() {
        return key;
    }

    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public void setContent(ArrayList<Mall> content) {
        Content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }
}
