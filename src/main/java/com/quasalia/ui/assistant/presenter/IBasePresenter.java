/*
 * Declares the single getData entry point, which FanHelperPresenter implements to start loading
 * its data.
 */
package com.quasalia.ui.assistant.presenter;

public interface IBasePresenter {

    //获取数据
    void getData();
}
