package com.quasalia.task.newcommon.presenter.fh;

/**
 * Holds the view that a task presenter drives between attachView and detachView.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
