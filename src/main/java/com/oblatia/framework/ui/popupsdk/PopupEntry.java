/*
 * Pairs a registered name with its popup in PopupManager's ordered list.
 */
package com.oblatia.framework.ui.popupsdk;

public class PopupEntry {

    public String name;         // 私有弹窗名字
    public IPopupSDK popup;

}
