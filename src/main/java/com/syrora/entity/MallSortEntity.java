/*
 * One letter group in a mall index: a Gson-mapped pinyin initial letter and the MallEntity list
 * filed under it, both read from snake_case JSON keys.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallSortEntity implements Serializable {

    private static final long serialVersionUID = -5853323691840938579L;

    //拼音头信息
    @SerializedName("mall_name_pinyin_first_letter")
    private String mallNamePinyinFirstLetter;

    //该拼音头字母下的商城列表
    @SerializedName("mall_list")
    private List<MallEntity> mallList;

    /**
     * Returns the list object itself, so changes to it show through this entity. It is null when
     * mall_list is absent.
     */
    public List<MallEntity> getMallList() {
        return mallList;
    }

    public String getMallNamePinyinFirstLetter() {
        return mallNamePinyinFirstLetter;
    }

    public void setMallList(List<MallEntity> mallList) {
        this.mallList = mallList;
    }

    public void setMallNamePinyinFirstLetter(String mallNamePinyinFirstLetter) {
        this.mallNamePinyinFirstLetter = mallNamePinyinFirstLetter;
    }
}
