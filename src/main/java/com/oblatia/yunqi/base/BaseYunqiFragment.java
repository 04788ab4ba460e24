/*
 * Base fragment that, like the activity counterpart, joins the segment framework and a per-module
 * shared memory scope. A FragmentStateHelper, built at construction with isBindParentFragment,
 * receives hidden and user-visible-hint changes, and the Host exposed by asHost wraps that helper.
 * onAttach stores the attaching activity for getHostActivity, while onCreate and onDestroy add the
 * fragment to its ModuleScope and remove it again. Activity results and configuration changes are
 * forwarded to the fragment's segment manager when one exists.
 */
package com.oblatia.yunqi.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.oblatia.period.base.R;
import com.oblatia.period.base.activity.PeriodBaseFragment;
import com.oblatia.segment.Host;
import com.oblatia.segment.SegmentManager;
import com.oblatia.segment.SegmentManagerKt;
import com.oblatia.yunqi.base.scope.ModuleScope;
import com.oblatia.yunqi.base.scope.ShareMemoryDefaults;
import com.oblatia.yunqi.base.utils.FragmentStateHelper;

import org.jetbrains.annotations.NotNull;

public abstract class BaseYunqiFragment extends PeriodBaseFragment implements IBaseYunqiFragment {

    /**
     * isBindParentFragment is called during field initialization, before any subclass constructor
     * body runs, so an override must not depend on subclass fields.
     */
    private final FragmentStateHelper<Object> stateHelper = new FragmentStateHelper<>(this, isBindParentFragment());

    private Handler handler;
    /**
     * Declared after stateHelper so the helper already exists when this Host is built.
     */
    private final Host self = new Host(stateHelper);

    protected FragmentActivity activity;

    public Host asHost() {
        return self;
    }

    @NotNull
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    @NotNull
    public FragmentActivity getHostActivity() {
        // Set only in onAttach, so it is null before the first attach.
        return activity;
    }

    @Override
    @NotNull
    public FragmentStateHelper<Object> getStateHelper() {
        return stateHelper;
    }

    protected void hideBg() {
        // Makes the root transparent and tells the base class not to draw its own background.
        getRootView().setBackgroundResource(R.color.bg_transparent);
        setNeedBg(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SegmentManager segmentManager = SegmentManagerKt.findFragmentSegmentManager(this);
        if (segmentManager != null) {
            segmentManager.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SegmentManager segmentManager = SegmentManagerKt.findFragmentSegmentManager(this);
        if (segmentManager != null) {
            segmentManager.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleScope.Companion.of(getModuleName()).addUser(this);
    }

    @Override
    public void onDestroy() {
        // Clears pending posts before leaving the module scope so nothing queued runs after
        // destruction.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        ModuleScope.Companion.of(getModuleName()).removeUser(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        stateHelper.onHiddenChanged(hidden);
    }

    protected void runOnUiThread(@NotNull final Runnable runnable) {
        // Runs inline when already on the main thread; otherwise it posts to the main-looper
        // handler, whose queue onDestroy clears.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        stateHelper.onUserVisibleHintChanged(isVisibleToUser);
    }

    @Override
    public String getModuleName() {
        return ShareMemoryDefaults.defaultModuleName(this);
    }

    @Override
    public Object readValue(Object key) {
        return ShareMemoryDefaults.readValue(this, key);
    }

    @Override
    public Object removeValue(Object key) {
        return ShareMemoryDefaults.removeValue(this, key);
    }

    /**
     * 是否绑定到父Fragment
     */
    public boolean isBindParentFragment() {
        return false;
    }

    @Override
    public Object writeValue(Object key, Object value) {
        return ShareMemoryDefaults.writeValue(this, key, value);
    }
}
