package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;

import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.jiyan.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

/**
 * Prefetches the SIM's masked number (carrier pre-login) that the phone pages offer for one-key
 * binding / login; the result lands in GlobalAuthInfo.
 */
public class BindingManager {
    private static volatile BindingManager instance;
    private volatile boolean fetching;

    private BindingManager() {
    }

    public static BindingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BindingManager.class) {
                if (instance == null) instance = new BindingManager();
            }
        }
        return instance;
    }

    /** Fetches the number unless a valid one is already there. */
    public void init() {
        if (!GlobalAuthInfo.isPreLoginValid()) refresh();
    }

    /** Fetches the number again (one request at a time). */
    public void refresh() {
        if (fetching) return;
        fetching = true;
        AuthHelper.preLogin(new CompletionCallback() {
            @Override
            public <T> void handler(T t, JiYanException e) {
                fetching = false;
            }
        });
    }
}
