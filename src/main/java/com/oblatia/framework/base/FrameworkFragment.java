/*
 * Fragment base that reports each lifecycle step to PageWatcher's network tracker when one is set,
 * records the time of the first onResume, and injects fields through QuavolixDilutions.
 * Runtime-view requests go to the hosting FrameworkActivity, so the fragment must be attached to
 * such an activity. Subclasses provide a title bar and can set initDilutionAtThread to move
 * injection onto a TaskManager task.
 */
package com.oblatia.framework.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.skin.RuntimeGenView;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.fragment.BaseFragment;

import java.util.List;

public abstract class FrameworkFragment extends BaseFragment implements RuntimeGenView {

    private final static String TAG_FRAGMENT = "FrameworkFragment-Page";

    /**
     * 页面首次 onResume 的时间戳
     */
    protected String mPageTime;

    public String getPageTime() {
        return mPageTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        // The tracker sees onCreate before super.onCreate, while the later lifecycle callbacks
        // report after their super call.
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onCreate(this, savedInstanceState);
        }
        long start1 = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        long start2 = System.currentTimeMillis();
        // The flag must be set before onCreate runs, for example in a field initializer. When it
        // is true, injection runs on the "opt" task and may finish after onCreate returns.
        if (!initDilutionAtThread) {
            initDilutions();
        } else {
            TaskManager.getInstance().submitRunnable("opt", new Runnable() {
                @Override
                public void run() {
                    initDilutions();
                }
            });
        }
        long start3 = System.currentTimeMillis();
        // Logs the tracker time and the injection time appended together as two numbers.
        LogUtils.s(TAG_FRAGMENT, "FrameworkFragment onCreate-Page耗时:" + (start1 - start) + (start3 - start2));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onResume(this);
        }
        // Only the first resume sets the value, so later resumes keep the original timestamp.
        if(TextUtils.isEmpty(mPageTime)){
            mPageTime = System.currentTimeMillis() + "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().onDestory(this);
        }
    }

    public abstract IFrameworkTitleBar getTitleBar();

    @Override
    public void addRuntimeView(View view, List<MutableAttr> attrs) {
        // The cast throws ClassCastException if the host is not a FrameworkActivity.
        FrameworkActivity activity = (FrameworkActivity) getActivity();
        activity.addRuntimeView(view, attrs);
    }

    @Override
    public MutableAttr createMutableAttr(String attrName, int resId) {
        FrameworkActivity activity = (FrameworkActivity) getActivity();
        return activity.createMutableAttr(attrName, resId);
    }

    protected boolean initDilutionAtThread = false;

    private void initDilutions() {
        try {
            // Any injection exception is printed and swallowed, so fragment creation continues.
            QuavolixDilutions.getInstance().injectObjectFields(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
