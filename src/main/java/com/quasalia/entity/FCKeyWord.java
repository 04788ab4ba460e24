/*
 * Holds a search-keyword response: an int rt, two clearing flags, a data string with a dataType
 * telling how to show it, a uiType name and an AdData block. The flags are independent, so setting
 * clear never changes actualClear and setting actualClear never changes clear.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class FCKeyWord implements Serializable {
    /**
     * Fixed stream version; changing it breaks loading of instances serialized with the old value.
     */
    private static final long serialVersionUID = 55893644144207503L;

    private int rt;
    private boolean clear; //淘宝吧是否显示清除搜索纪录
    /*有几个要用actualClear=true的情况，
    因为现实中某些环节默认是有是否需要显示折叠条的，
    如果没有或用户点了查看更多并不能完全清理昨天带来的影响，
    所以这个字段更用于以下几个环节时要注意有没有真正清除乱data数据:
     1,切换到首页推荐时，
    2,切换到首页搜索/输入框，
    3已收藏栏目为空（模棱两可的liveMall字段）与 动态静态页面什么都不显示时。*/
    private boolean actualClear;
    /**
     * Starts at 0, the plain-data value, when never set.
     */
    private int dataType;//0纯数据显示，1复杂UI
    private String data;//被填充的数据
    private String uiType;//ADDevDIY（复杂混搭UI）ADDevBoutique（收藏）
    /**
     * Null until setInfo is called.
     */
    private AdData info;
    public String getUiType() {
        return uiType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getData() {
        return data;
    }

    public int getRt() {
        return rt;
    }

    public AdData getInfo() {
        return info;
    }

    public boolean isActualClear() {
        return actualClear;
    }

    public boolean isClear() {
        return clear;
    }

    public void setActualClear(boolean actualClear) {
        this.actualClear = actualClear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setInfo(AdData info) {
        this.info = info;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
