package com.quavolix.crsdk.wallet.library.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the wallet that a page names as its type argument (class Page extends
 * VelmefenActivity&lt;MyWallet&gt;) and hands the page's lifecycle on to it. A page that names no
 * concrete wallet class has none, and every step is then skipped.
 */
public class ViewHelper<T extends BaseWallet> {
    private final Context context;
    private final Object host;
    private T wallet;
    private boolean created;

    public ViewHelper(Context context, Object host) {
        this.context = context;
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    public void createWallet() {
        if (created) return;
        created = true;
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseWallet.class.isAssignableFrom((Class<?>) arg)
                        && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    try {
                        wallet = (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                        wallet.attach(host);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    public T getWallet() {
        return wallet;
    }

    public void onCreate(Bundle savedInstanceState) {
        createWallet();
        if (wallet != null) wallet.onCreate(savedInstanceState);
    }

    public void onPostCreate() {
        if (wallet != null) wallet.onPostCreate();
    }

    /** For an activity: its content view. */
    public void initView() {
        Activity activity = host instanceof Activity ? (Activity) host : context instanceof Activity ? (Activity) context : null;
        initView(activity == null ? null : activity.findViewById(android.R.id.content));
    }

    public void initView(View view) {
        if (wallet != null) wallet.initView(view);
    }

    public void onResume() {
        if (wallet != null) wallet.onResume();
    }

    public void onPause() {
        if (wallet != null) wallet.onPause();
    }

    public void onSave(Bundle outState) {
        if (wallet != null) wallet.onSave(outState);
    }

    public void onDestroyView() {
        if (wallet != null) wallet.onDestroyView();
    }

    public void onDestroy() {
        if (wallet != null) wallet.onDestroy();
    }

    public boolean isRegisterFragmentVisibleChangeListener() {
        return wallet != null && wallet.isRegisterFragmentVisibleChangeListener();
    }

    public boolean isRegisterFragmentVisibleOnScrollListener() {
        return wallet != null && wallet.isRegisterFragmentVisibleOnScrollListener();
    }

    public void onFragmentVisibleChanged(Object fragment, Boolean visible) {
        if (wallet != null) wallet.onFragmentVisibleChanged(fragment, visible);
    }
}
