/*
 * Registry of popups stored by a type string, where get, remove, isShowing and dismiss also pick
 * one popup by an integer selector. recycle takes a dialog type.
 */
package com.talvotix.view.popups.base;

import com.talvotix.view.popups.interfaces.IPopupsView;

public interface IBasePopUpsManager {

    public static final int RETURN_POPUPS_TYPE = 1;

    /**
     * 存储
     */
    void add(String type, IPopupsView t);

    /**
     * 回收所有弹窗
     */
    void recycle(String dialogType);

    /**
     * 移除
     * @param type
     */
    void remove(String type, int whichDialog);

    IPopupsView get(String type, int whichDialog);

    boolean isShowing(String type, int whichDialog);

    void dismiss(String type, int whichDialog);

}
