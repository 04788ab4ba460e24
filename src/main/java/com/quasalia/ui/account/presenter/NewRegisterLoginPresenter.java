/*
 * Gives the register-and-login screen all of BaseLoginPresenter's shared requests and keeps its
 * view under the INewRegisterLoginView type.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;

import com.quasalia.ui.account.presenter.iview.INewRegisterLoginView;

/**
 * Describe: 登录注册通用的数据加载presenter
 */
public class NewRegisterLoginPresenter extends BaseLoginPresenter{

    /**
     * Same object as the inherited view field, held with its narrower interface type.
     */
    private INewRegisterLoginView registerLoginView;

    public NewRegisterLoginPresenter(INewRegisterLoginView view, Activity activity){
        super(view, activity);
        this.registerLoginView = view;
    }
}
