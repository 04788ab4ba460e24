package com.quavolix.crsdk.wallet.library.core;

import android.os.Bundle;
import android.view.View;

/**
 * A plug-in attached to a page, of host type T, that follows the page's lifecycle. ViewHelper
 * creates it and hands each lifecycle step on; the steps do nothing unless a wallet overrides them.
 */
public abstract class BaseWallet<T> {
    private T host;

    void attach(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate() {
    }

    public void initView(View view) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSave(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public boolean isRegisterFragmentVisibleChangeListener() {
        return false;
    }

    public boolean isRegisterFragmentVisibleOnScrollListener() {
        return false;
    }

    public void onFragmentVisibleChanged(Object fragment, Boolean visible) {
    }
}
