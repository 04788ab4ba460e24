/*
 * Gathers the home-screen settings from one server reply: two category bars, search copy, a
 * drop-down image, skin, image config, a time bar, animation and maintenance switches, a shop-logo
 * prefix and a goods-list background. Getters hand back the stored objects themselves, not copies,
 * and toString joins the fields into one debug string.
 */
package com.quasalia.entity;

/**
 * @Description: 接口返回信息
 */
public class HomeConfigInfo {
    private CategoryBarConfig categoryBar;
    private SearchingCopy searchingCopy;//首页搜索文案
    private String putDownImg;//放下图片
    private SkinConfig skinConfig;//换肤信息
    /**
     * Starts at 0, so animation keeps running unless the reply sets 1.
     */
    private int stopAnimation;//1 停止动态效果，0 开始动态效果
    private ImgConfigEntity imgConfig;
    /**
     * Stored as given; nothing here joins it with a logo name.
     */
    private String mallIconDomain;//店铺logo前缀
    private String maintenanceUrl;//维护URL
    /**
     * Held as text, so compare it as a string, for example "1".equals(getMaintenanceStatus()),
     * which also handles a null status.
     */
    private String maintenanceStatus;//0正常 1维护
    private TimeBarConfig timeBar;
    /**
     * Has the same type as categoryBar but is a separate object with its own getter and setter.
     */
    private CategoryBarConfig jiuJiuCategoryBar;

    public CategoryBarConfig getCategoryBar() {
        return categoryBar;
    }

    public ImgConfigEntity getImgConfig() {
        return imgConfig;
    }

    public CategoryBarConfig getJiuJiuCategoryBar() {
        return jiuJiuCategoryBar;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public String getMallIconDomain() {
        return mallIconDomain;
    }

    public String getPutDownImg() {
        return putDownImg;
    }

    public SearchingCopy getSearchingCopy() {
        return searchingCopy;
    }

    public SkinConfig getSkinConfig() {
        return skinConfig;
    }

    public int getStopAnimation() {
        return stopAnimation;
    }

    public TimeBarConfig getTimeBar() {
        return timeBar;
    }

    public void setCategoryBar(CategoryBarConfig categoryBar) {
        this.categoryBar = categoryBar;
    }

    public void setImgConfig(ImgConfigEntity imgConfig) {
        this.imgConfig = imgConfig;
    }

    public void setJiuJiuCategoryBar(CategoryBarConfig jiuJiuCategoryBar) {
        this.jiuJiuCategoryBar = jiuJiuCategoryBar;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }

    public void setMallIconDomain(String mallIconDomain) {
        this.mallIconDomain = mallIconDomain;
    }

    public void setPutDownImg(String putDownImg) {
        this.putDownImg = putDownImg;
    }

    public void setSearchingCopy(SearchingCopy searchingCopy) {
        this.searchingCopy = searchingCopy;
    }

    public void setSkinConfig(SkinConfig skinConfig) {
        this.skinConfig = skinConfig;
    }

    public void setStopAnimation(int stopAnimation) {
        this.stopAnimation = stopAnimation;
    }

    public void setTimeBar(TimeBarConfig timeBar) {
        this.timeBar = timeBar;
    }

    @Override
    public String toString() {
        // Concatenation calls each nested object's toString and writes null as "null". For
        // example, with putDownImg null and stopAnimation 1, the result contains ",
        // putDownImg='null'" and then ", stopAnimation=1". backgroundsetting is not included.
        return "HomeConfigInfo{" +
                ", searchingCopy=" + searchingCopy +
                ", putDownImg='" + putDownImg + '\'' +
                ", skinConfig=" + skinConfig +
                ", stopAnimation=" + stopAnimation +
                ", imgConfig=" + imgConfig +
                ", mallIconDomain='" + mallIconDomain + '\'' +
                ", maintenanceUrl='" + maintenanceUrl + '\'' +
                ", maintenanceStatus='" + maintenanceStatus + '\'' +
                ", timeBar=" + timeBar +
                "', categoryBar=" + categoryBar +
                "', jiuJiuCategoryBar=" + jiuJiuCategoryBar +
                '}';
    }

    /** The goods lists' background (its colour). */
    private ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting;

    /**
     * Returns the nested background type declared in ChaoGaoFanAll, or null while no value is
     * stored.
     */
    public ChaoGaoFanAll.BackgroundsettingEntity getBackgroundsetting() {
        return backgroundsetting;
    }
}
