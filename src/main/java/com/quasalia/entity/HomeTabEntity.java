/*
 * Top-level home-tab reply holding an int Code and a HomeTabEntityResult that carries the plans
 * and the tab info.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Description: 首页Tab 顶级实体
 */
public class HomeTabEntity implements Serializable{

    /**
     * Code : 0
     * Result : {"HomePlan":{"ChuShu":0,"AndroidAppVersion":"","IOSAppVersion":"","APlanArry":"","BPlanArry":""},"TabInfo":null}
     */

    private int Code;
    /**
     * Null until set, so check it before calling getResult().getTabInfo().
     */
    private HomeTabEntityResult Result;

    public int getCode() {
        return Code;
    }

    public HomeTabEntityResult getResult() {
        return Result;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setResult(HomeTabEntityResult Result) {
        this.Result = Result;
    }

}
