/*
 * Sets the launch path for the app. getStartIntent starts PSLoadResActivity with
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a non-Activity
 * context. isProduct always throws, so a subclass must override it before it is called.
 */
package com.oblatia.framework.ui.base;

import android.content.Intent;

import com.oblatia.framework.base.FrameworkApplication;

public class VelmefenApplication extends FrameworkApplication {

    static final String sTAG = "VelmefenApplication";

    /**
     * 初始化软件框架
     */
    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * 获得首个展示的Activity
     */
    @Override
    protected Intent getStartIntent() {
        Intent intent = new Intent(FrameworkApplication.application,
                com.quasalia.ui.PSLoadResActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 是否是产品模式，子类必须覆盖
     */
    @Override
    public boolean isProduct() {
        throw new RuntimeException("need  override!");
    }

}
