/*
 * Base activity that joins the segment framework and a per-module shared memory scope. onCreate
 * registers the activity with the ModuleScope named by getModuleName and onDestroy removes it, so
 * that name must stay the same across the lifecycle. Activity results, back presses and
 * configuration changes are first offered to the segment manager found for this activity, if one
 * exists. Key-value reads and writes are delegated to ShareMemoryDefaults.
 */
package com.oblatia.yunqi.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.segment.Host;
import com.oblatia.segment.SegmentManager;
import com.oblatia.segment.SegmentManagerKt;
import com.oblatia.yunqi.base.scope.IModuleShareMemory;
import com.oblatia.yunqi.base.scope.ModuleScope;
import com.oblatia.yunqi.base.scope.ShareMemoryDefaults;

import org.jetbrains.annotations.NotNull;

public abstract class BaseYunqiActivity extends PeriodBaseActivity implements IModuleShareMemory {

    private final Host host = new Host(this);

    private Handler handler;

    protected Activity activity;

    @NotNull
    protected Handler getHandler() {
        // Created on first use and bound to the main looper, so posted work always runs on the UI
        // thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SegmentManager segmentManager = SegmentManagerKt.findSegmentManager(this);
        if (segmentManager != null) {
            segmentManager.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ModuleScope.Companion.of(getModuleName()).addUser(this);
    }

    @Override
    protected void onDestroy() {
        if (this.handler != null) {
            // Drops all pending callbacks before leaving the scope so no posted work runs after
            // destruction.
            this.handler.removeCallbacksAndMessages(null);
        }
        ModuleScope.Companion.of(getModuleName()).removeUser(this);
        super.onDestroy();
    }

    @Override
    public void handleBackPressed() {
        SegmentManager segmentManager = SegmentManagerKt.findSegmentManager(this);
        // When the segment manager consumes the back press, the empty branch stops it there;
        // otherwise the base class handles it as usual.
        if (segmentManager != null && segmentManager.dispatchBackPressed()) {
        } else {
            super.handleBackPressed();
        }
    }

    public Host getHost() {
        return host;
    }

    /**
     * Not an override; callers must invoke it themselves, and it runs the superclass handling
     * before forwarding the change to segments.
     */
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SegmentManager segmentManager = SegmentManagerKt.findSegmentManager(this);
        if (segmentManager != null) {
            segmentManager.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public Object readValue(Object key) {
        return ShareMemoryDefaults.readValue(this, key);
    }

    @Override
    public String getModuleName() {
        return ShareMemoryDefaults.defaultModuleName(this);
    }

    @Override
    public Object removeValue(Object key) {
        return ShareMemoryDefaults.removeValue(this, key);
    }

    @Override
    public Object writeValue(Object key, Object value) {
        return ShareMemoryDefaults.writeValue(this, key, value);
    }

    public BaseYunqiActivity asActivity() {
        return this;
    }
}
