package com.quasalia.base;

/**
 * @description  Activity的一些设置
 */

public interface IBaseSetting {

    /**
     * activity进入的动画
     */
    void enterAnimation();

    /**
     * 是否打开搜索框下的  popup
     */
    void setIsShowSearchPopUp(boolean isShowSearchPopUp);

}
