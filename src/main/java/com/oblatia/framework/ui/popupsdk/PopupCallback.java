package com.oblatia.framework.ui.popupsdk;

/***
 * 结果回调
 */
public interface PopupCallback {

    /***
     * 回调
     *
     * @param result
     */
    public void onResult(PopupResult result);

}
