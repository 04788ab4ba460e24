/*
 * Groups ad records into two lists, FullAdDtos and PopAdDtos, plus two boolean flags that read
 * false until set. Both lists start as empty ArrayLists, so the getters return an empty list
 * rather than null until a setter replaces it.
 */
package com.quasalia.entity;

import java.util.ArrayList;

/**
 * 广告弹窗实体类加强版
 */

public class AdDataNew {

    private boolean IsBindTbId;

    private boolean IsUseFhRelation;

    /**
     * 实际的广告内容
     */
    private ArrayList<AdData> FullAdDtos = new ArrayList<>();
    /**
     * 先渲染这部分，点开Dialog再渲染第(2)页Dialog
     */
    private ArrayList<AdData> PopAdDtos = new ArrayList<>();

    public ArrayList<AdData> getFullAdDtos() {
        return FullAdDtos;
    }

    /**
     * Both list setters keep the caller's list reference without copying, so later changes to that
     * list show up here, and passing null makes the getter return null.
     */
    public void setFullAdDtos(ArrayList<AdData> adDatas) {
        this.FullAdDtos = adDatas;
    }

    public ArrayList<AdData> getPopAdDtos() {
        return PopAdDtos;
    }

    public void setPopAdDtos(ArrayList<AdData> adDatas) {
        this.PopAdDtos = adDatas;
    }

    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public void setBindTbId(boolean IsBindTbId) {
        this.IsBindTbId = IsBindTbId;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setUseFhRelation(boolean IsUseFhRelation) {
        this.IsUseFhRelation = IsUseFhRelation;
    }
}
