/*
 * Declares the two asynchronous loads, user asset info and the home data, each reported through a
 * RequestCallBack.
 */
package com.quasalia.ui.my.model;

import com.talvotix.callback.RequestCallBack;

public interface IMyModel {
    void loadUserAssetInfo(RequestCallBack callBack);
    void loadMyHome(RequestCallBack callBack);
}
