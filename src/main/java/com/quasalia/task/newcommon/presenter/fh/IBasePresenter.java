/*
 * Lets a presenter hold one view type and release it later.
 */
package com.quasalia.task.newcommon.presenter.fh;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);//view与presenter绑定

    void detachView();//view与presenter解绑
}
