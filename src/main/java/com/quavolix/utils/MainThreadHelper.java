/*
 * A main-thread singleton for two UI tasks. It runs an action once the activity's queued view work
 * has been processed, and it finds a view that may still be behind a ViewStub, inflating the stub
 * when asked. Both are marked @MainThread.
 */
package com.quavolix.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;

public class MainThreadHelper {

    private MainThreadHelper() {
    }

    private static class SingletonHolder {
        private static final MainThreadHelper INSTANCE = new MainThreadHelper();
    }

    public static MainThreadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so posted actions run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * <p> 布局完成后执行
     */
    @MainThread
    public void postToMainAfterLayout(Activity activity, Runnable action) {
        if (activity == null || action == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The decor view's post queues behind pending work for that view. The inner handler.post
        // then defers the action by one more turn of the main looper, so it runs after the layout
        // work already queued.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                handler.post(action);
            }
        });
    }

    /**
     * <p> 查找view
     */
    @MainThread
    public View findView(View contentView, int mediCardItemLayoutId, int itemViewId) {
        // Passes mediCardItemLayoutId as the ViewStub id and always allows inflation.
        return findViewInflatingStub(contentView, mediCardItemLayoutId, itemViewId, true);
    }

    /**
     * <p> 查找view
     *
     * @param viewStubId  ViewStub id
     * @param targetId    itemView id
     * @param needInflate 如果没有找到，是否需要强制 inflate viewStub
     */
    @MainThread
    public View findViewInflatingStub(View contentView, int viewStubId, int targetId, boolean needInflate) {
        View inflateView = null;
        if (contentView != null) {
            View targetView = contentView.findViewById(targetId);
            // The stub is looked up only when the target is absent and inflation is allowed.
            if (targetView == null && needInflate) {
                ViewStub viewStub = contentView.findViewById(viewStubId);
                if (viewStub != null) {
                    try {
                        // Any exception from inflating, such as a missing layout, is printed and
                        // leaves the result null.
                        inflateView = viewStub.inflate().findViewById(targetId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Also reached when needInflate is false, which returns the target lookup even if
                // it is null.
                inflateView = targetView;
            }
        }
        return inflateView;
    }
}
