/*
 * One step in PopupManager's chain: shows itself with the shared result, reports completion
 * through the callback, and gives its name.
 */
package com.oblatia.framework.ui.popupsdk;

public interface IPopupSDK {

    /***
     * 延迟时间，当出现由于异常导致未执行回调，默认单位毫秒
     *
     * @return
     */
    public long getDelayMillis();

    public void show(PopupResult result, PopupCallback callback);

    public String getName();

    public PopupConfig getConfig();

}
