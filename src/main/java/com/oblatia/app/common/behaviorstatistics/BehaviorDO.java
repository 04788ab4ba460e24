/*
 * Holds one browsing-session record for local storage and upload. It records who the session
 * belongs to (sysId, uid, mode), the start and end pages with their times, the page count, and a
 * set of key pages. Key pages are kept as one comma-joined string so the record stays a flat
 * field. setKeyPage builds that string from integers, and getKeyPageStrArray splits it back into a
 * JSON array for the upload payload. mKeyPageStr stays null until one of its setters is called.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.sdk.common.database.BaseDO;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

import org.json.JSONArray;

public class BehaviorDO extends BaseDO {
    /**
     * 关键页面
     */
    public String mKeyPageStr;

    public long mSysId = 0;// 系统唯一id
    public int mUid = 0;// 用户id
    public int mMode = 0; // 用户模式
    public String mStartPage; // 开始页面
    public String mStartTime; // 开始时间
    public String mEndPage; // 结束页面
    public String mEndTime; // 结束时间
    public int mPageCount = 0; // 页面个数

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public long getSysId() {
        return mSysId;
    }

    public void setSysId(long mSysId) {
        this.mSysId = mSysId;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int mUid) {
        this.mUid = mUid;
    }

    public String getStartPage() {
        return mStartPage;
    }

    public void setStartPage(String mStartPage) {
        this.mStartPage = mStartPage;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndPage() {
        return mEndPage;
    }

    public void setEndPage(String mEndPage) {
        this.mEndPage = mEndPage;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getKeyPageStr() {
        return mKeyPageStr;
    }

    public void setKeyPageStr(String mKeyPageStr) {
        this.mKeyPageStr = mKeyPageStr;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    /**
     * Joins the ids with commas, so [3, 7, 12] becomes "3,7,12". If the join throws, the exception
     * is printed and mKeyPageStr keeps its previous value.
     */
    public void setKeyPage(List<Integer> page) {
        try {
            mKeyPageStr = StringUtils.join(page, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The elements come back as strings, not numbers: "3,7,12" gives ["3","7","12"]. A null
     * mKeyPageStr gives an empty array. An exception during parsing is printed, and whatever was
     * added up to that point is returned.
     */
    public JSONArray getKeyPageStrArray() {
        JSONArray array = new JSONArray();
        try {
            if (mKeyPageStr != null) {
                String[] result = mKeyPageStr.split(",");
                if (result != null && result.length > 0) {
                    for (String page : result) {
                        array.put(page);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Key pages are printed twice, first as the raw joined string and then as the array that
        // getKeyPageStrArray produces from it.
        sb.append("\n").append("mSysId:").append(mSysId).append("\n").append("mUid:").append(mUid).append("\n")
                .append("mModel:").append(mMode).append("\n").append("mStartPage:").append(mStartPage).append("\n")
                .append("mStartTime:").append(mStartTime).append("\n").append("mEndPage:").append(mEndPage).append("\n")
                .append("mEndTime:").append(mEndTime).append("\n").append("mKeyPageStr:").append(getKeyPageStr()).append("\n")
                .append("keypage:").append(getKeyPageStrArray().toString()).append("\n")
                .append("mPageCount:").append(mPageCount).append("\n");
        return sb.toString();
    }
}
