package com.oblatia.ecobase.statistics.components;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Both maps start empty rather than null, so readers can put into them without a null check.
 */
public class CustomComponentDataModel implements Serializable {
    /**
     * Same value as CustomTextView.POS_FORMAT_SEPARATOR, which joins page key and hash in
     * component ids.
     */
    public static final String POS_FORMAT_SEPARATOR = "&";
    public String mSAAction;
    public String mModelPos;
    public String mPageKey;
    public String mPageSourceID;
    public String mComponentID;
    public String mModelName;
    public String mConditionGroup;
    public int mItemRow;
    public int mItemCol;
    public int mItemPos;
    public String mItemID;
    public Map<String, String> mListItemPms = new HashMap<>();
    public Map<String, String> mComponentModelParams = new HashMap<>();
}
