/*
 * Callback for showing a popup for an object at one of three levels.
 */
package com.quasalia.utils.banner;

public interface IBannerShowFhDialogCallBack {

    //一级弹窗
    int TYPE_ONE=1;
    //二级弹窗
    int TYPE_TWO=2;
    //三级弹窗
    int TYPE_THREE=3;

    /**
     * 弹窗
     */
    void showFhDialog(Object object,int type);
}
