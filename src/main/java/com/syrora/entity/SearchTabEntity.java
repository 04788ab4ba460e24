/*
 * Describes one search tab: its display name, data and platform type codes, two code strings, a
 * position index and a list of second-level tabs. Gson maps each field from its @SerializedName
 * key, and index from its own field name. The getters and setters only move values in and out. The
 * nested SecondTab pairs an int type with a display name and makes up the entries of
 * searchTabList.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchTabEntity implements Serializable {

    private static final long serialVersionUID = 2317691278726075632L;

    @SerializedName("data_type")
    private String dataType;
    @SerializedName("guess_ccode")
    private String guessCcode;
    /**
     * Has no annotation, so the JSON key is index itself; a missing key leaves 0, which cannot be
     * told apart from a 0 that was actually sent.
     */
    private int index;
    @SerializedName("platform_type")
    private String platformType;
    @SerializedName("search_ccode")
    private String searchCcode;
    /**
     * Null rather than empty when the response has no search_tab_list key, so readers must check
     * it before iterating.
     */
    @SerializedName("search_tab_list")
    private List<SecondTab> searchTabList;
    //标题
    @SerializedName("tab_name")
    private String tabName;

    public String getDataType() {
        return dataType;
    }

    public String getGuessCcode() {
        return guessCcode;
    }

    public int getIndex() {
        return index;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getSearchCcode() {
        return searchCcode;
    }

    public List<SecondTab> getSearchTabList() {
        return searchTabList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setGuessCcode(String guessCcode) {
        this.guessCcode = guessCcode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setSearchCcode(String searchCcode) {
        this.searchCcode = searchCcode;
    }

    public void setSearchTabList(List<SecondTab> searchTabList) {
        this.searchTabList = searchTabList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Static, so Gson can build it without an enclosing SearchTabEntity; type has no annotation
     * and keeps its field name as its key.
     */
    public static class SecondTab implements Serializable {

        private static final long serialVersionUID = 4243520540478148958L;

        private int type;
        @SerializedName("type_name")
        private String typeName;

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
