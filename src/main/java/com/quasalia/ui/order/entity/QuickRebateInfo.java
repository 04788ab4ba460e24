/*
 * Carries the QuickRebateInfo value nested in OrderEntity: two ints and three Strings, stored and
 * returned as given with no checks. The ints default to 0 and the Strings to null.
 */
package com.quasalia.ui.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuickRebateInfo implements Serializable {
    /**
     * Kept fixed so that instances serialized before a field is added still read back; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -3671054136702611628L;
    /**
     * A plain int, not a boolean; nothing here limits it to 0 or 1.
     */
    private int CanShowActiviteInfo;
    private String DetailActiviteInfoButtonImg;
    private int DetailCanShowActiviteInfo;
    private String DetailGoToQueryButtonText;
    /**
     * Held as a raw String; nothing here checks that it is a well-formed URL.
     */
    private String DetailGoToQueryUrl;

    public int getCanShowActiviteInfo() {
        return CanShowActiviteInfo;
    }

    public String getDetailActiviteInfoButtonImg() {
        return DetailActiviteInfoButtonImg;
    }

    public int getDetailCanShowActiviteInfo() {
        return DetailCanShowActiviteInfo;
    }

    public String getDetailGoToQueryButtonText() {
        return DetailGoToQueryButtonText;
    }

    public String getDetailGoToQueryUrl() {
        return DetailGoToQueryUrl;
    }

    public void setCanShowActiviteInfo(int canShowActiviteInfo) {
        CanShowActiviteInfo = canShowActiviteInfo;
    }

    public void setDetailActiviteInfoButtonImg(String detailActiviteInfoButtonImg) {
        DetailActiviteInfoButtonImg = detailActiviteInfoButtonImg;
    }

    public void setDetailCanShowActiviteInfo(int detailCanShowActiviteInfo) {
        DetailCanShowActiviteInfo = detailCanShowActiviteInfo;
    }

    public void setDetailGoToQueryButtonText(String detailGoToQueryButtonText) {
        DetailGoToQueryButtonText = detailGoToQueryButtonText;
    }

    public void setDetailGoToQueryUrl(String detailGoToQueryUrl) {
        DetailGoToQueryUrl = detailGoToQueryUrl;
    }
}
