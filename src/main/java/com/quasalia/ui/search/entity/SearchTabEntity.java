/*
 * Holds one search tab's settings as a serializable bean: a tab name, an index and a type, a
 * target URL, two codes and two strings of position keys. Each field has a plain getter and
 * setter.
 */
package com.quasalia.ui.search.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchTabEntity implements Serializable {
    /**
     * A fixed version id lets serialized instances still be read after compatible class changes,
     * instead of relying on an identifier computed from the class shape.
     */
    private static final long serialVersionUID = 4171887091930545490L;
    private String GuessCcode;
    /**
     * Index and Type default to 0, and every String field defaults to null, until a setter assigns
     * them.
     */
    private int Index;
    private String MiddlePositionKeys;
    private String ResultPositionKeys;
    private String SearchCcode;
    private String TabName;
    private String TargetUrl;
    private int Type;

    public String getGuessCcode() {
        return this.GuessCcode;
    }

    public int getIndex() {
        return this.Index;
    }

    public String getMiddlePositionKeys() {
        return this.MiddlePositionKeys;
    }

    public String getResultPositionKeys() {
        return this.ResultPositionKeys;
    }

    public String getSearchCcode() {
        return this.SearchCcode;
    }

    public String getTabName() {
        return this.TabName;
    }

    public String getTargetUrl() {
        return this.TargetUrl;
    }

    public int getType() {
        return this.Type;
    }

    public void setGuessCcode(String guessCcode) {
        this.GuessCcode = guessCcode;
    }

    public void setIndex(int index) {
        this.Index = index;
    }

    public void setMiddlePositionKeys(String middlePositionKeys) {
        this.MiddlePositionKeys = middlePositionKeys;
    }

    public void setResultPositionKeys(String resultPositionKeys) {
        this.ResultPositionKeys = resultPositionKeys;
    }

    public void setSearchCcode(String searchCcode) {
        this.SearchCcode = searchCcode;
    }

    public void setTabName(String tabName) {
        this.TabName = tabName;
    }

    public void setTargetUrl(String targetUrl) {
        this.TargetUrl = targetUrl;
    }

    public void setType(int type) {
        this.Type = type;
    }
}
