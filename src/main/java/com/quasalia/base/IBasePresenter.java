/*
 * Presenter contract: attachView binds a typed view, detachView releases it.
 */
package com.quasalia.base;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);

    void detachView();
}
