/*
 * Configures a search entry that can run either as an H5 page or as a native tab, holding a
 * priority flag, the native tab position, the H5 placeholder text, the result page and a user info
 * string.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class H5NativeSearchConfig implements Serializable {
    private static final long serialVersionUID = 7733661296052075757L;

    /**
     * Starts false, so H5 is not given priority unless set.
     */
    private boolean h5First;//是否是h5优先
    /**
     * Also starts at 0, which is a valid first position, so a 0 cannot show whether the value was
     * ever set.
     */
    private int tabIndex;//原生Tab对应位置
    private String placeHolder;//h5提词
    private String resultPage;//h5结果页
    private String userInfo;//用户信息

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getResultPage() {
        return resultPage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public boolean isH5First() {
        return h5First;
    }

    public void setH5First(boolean h5First) {
        this.h5First = h5First;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setResultPage(String resultPage) {
        this.resultPage = resultPage;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
