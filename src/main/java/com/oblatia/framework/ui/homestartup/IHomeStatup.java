package com.oblatia.framework.ui.homestartup;

import android.support.v4.app.Fragment;

/**
 * 基准页生命周期的监听, HomeStartupManager 分发
 */
public interface IHomeStatup {
    void onStageStart(Fragment fragment, String method, Object params);

    void onStageOneEnd(Fragment fragment, String method, long cost, Object params);

    void onStageTwoEnd(Fragment fragment, String method, long cost, Object params);

    void onStageThreeEnd(Fragment fragment, String method, long cost, Object params);
}
