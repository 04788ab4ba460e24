package com.oblatia.framework.ui.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry to Glide's generated API. Requests run in the application's scope: they start at once
 * and are not paused with pages.
 */
public final class GlideApp {
    private static GlideRequests sRequests;

    private GlideApp() {
    }

    public static synchronized GlideRequests with(Context context) {
        if (sRequests == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sRequests = new GlideRequests(Glide.get(app), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            }, app);
        }
        return sRequests;
    }

    /** Same application-scope requests, reached from an attached fragment. */
    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return with(fragment.getContext());
    }
}
