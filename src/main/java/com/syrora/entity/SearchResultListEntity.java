/*
 * Holds the data part of a search response: the list of result items plus values such as a total
 * count, a popup title and image, a redirect address, style and type codes, sensitive words, tips
 * and a recommend flag. Gson fills each field from its @SerializedName key, or from the field name
 * where no annotation is given. Callers read the values through the getters, and the setters let
 * code build or adjust an instance by hand. The class has no logic, so any meaning of the numeric
 * codes lives in the code that reads them.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果
 */
@Keep
public class SearchResultListEntity implements Serializable {

    /**
     * Fixed so that an instance written with Java serialization can still be read after compatible
     * changes to this class, instead of depending on an id computed from its members.
     */
    private static final long serialVersionUID = 147832373648500073L;

    private List<SearchResultEntity> dataList;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("new_person_flag")
    private int newPersonFlag;
    @SerializedName("popup_title")
    private String popupTitle;
    @SerializedName("redirect_url")
    private String redirectUrl;
    @SerializedName("result_type")
    private int resultType;
    private int total;

    /**
     * 风格样式
     */
    @SerializedName("style_type")
    private int styleType;
    /**
     * 搜索结果类型，默认 -1
     */
    @SerializedName("search_result_type")
    private int searchResultType = -1;
    /**
     * 敏感词
     */
    @SerializedName("sensitive_words")
    private String sensitiveWords;
    /**
     * 相关提示
     */
    @SerializedName("tips")
    private String tips;

    /**
     * Read by isRequestRecommend and written by setRequestRecommend, which drop the field's is
     * prefix; the JSON key is is_request_recommend, and the value is false when the key is absent.
     */
    @SerializedName("is_request_recommend")
    private boolean isRequestRecommend;

    public List<SearchResultEntity> getDataList() {
        return dataList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNewPersonFlag() {
        return newPersonFlag;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getResultType() {
        return resultType;
    }

    public int getSearchResultType() {
        return searchResultType;
    }

    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getTips() {
        return tips;
    }

    public int getTotal() {
        return total;
    }

    public boolean isRequestRecommend() {
        return isRequestRecommend;
    }

    public void setDataList(List<SearchResultEntity> dataList) {
        this.dataList = dataList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNewPersonFlag(int newPersonFlag) {
        this.newPersonFlag = newPersonFlag;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRequestRecommend(boolean requestRecommend) {
        isRequestRecommend = requestRecommend;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSearchResultType(int searchResultType) {
        this.searchResultType = searchResultType;
    }

    public void setSensitiveWords(String sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
