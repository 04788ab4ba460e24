/*
 * Receives dropped-frame events from the base listener and, when reporting is on, turns each one
 * into an ApmBean with path apm_block. Its JSON attributes carry the device, the page, the stack
 * text, the user and a hash of that text, and the bean is handed to ApmController. The miss-frame
 * threshold is read from ApmConfig during construction and is returned by getMaxCacheSize. The two
 * flags are set only by the constructors: logEnabled prints each event and forces isBelowAndroid10
 * to true, and reportEnabled decides whether anything is sent.
 */
package com.oblatia.common.new_apm.frame;

import android.content.Context;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.config2.ApmConfig;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

/**
 * 丢帧监听器
 */
public class FrameDropMonitor extends DefaultGaBiListener {

    private static final String TAG = "FrameMonitorManager";
    private int frameCount = 0;
    /**
     * Miss-frame threshold from ApmConfig; it stays 0 if reading the config throws.
     */
    private int dropStandard = 0;
    private boolean reportEnabled = false;    // 是否开启上报
    private boolean logEnabled = false;       // 是否开启Log

    @Deprecated
    public FrameDropMonitor(Context application) {
        try {
            dropStandard = ApmConfig.getInstance().getMissFrameCount(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.s(TAG, "丢帧标准:" + dropStandard);
    }

    @Override
    public void onGaEvent(String record, String frameInfo) {
        try {
            // logEnabled only prints the event, and whether it is sent depends solely on
            // reportEnabled, checked next.
            if (logEnabled)
                LogUtils.s(TAG, "丢帧了：" + frameInfo);
            if (!reportEnabled) {
                LogUtils.s(TAG, "禁止往APM发送");
                return;
            }

            if (!StringUtils.isNull(frameInfo)) {
                // Long stack text is cut to its first 1021 characters, so 1500 characters become
                // 1021, while text of exactly 1024 is kept whole.
                if (frameInfo.length() > 1024) {
                    frameInfo = frameInfo.substring(0, 1021);
                }
            }
            ApmBean apmBean = new ApmBean();
            apmBean.path = "apm_block";

            JSONObject attributes = new JSONObject();
            attributes.put("phone", "" + DeviceUtils.getDeviceModel());//手机型号
            attributes.put("os", "" + DeviceUtils.getOsVersion());//系统版本
            try {
                attributes.put("page", "" + PageWatcher.getInstance().getPageTracker().getCurrentPageName());//页面
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有堆栈信息时，用当前页面的类名代替
            if (StringUtils.isNull(frameInfo)) {
                try {
                    frameInfo = PageWatcher.getInstance().getPageTracker().getCurrentPage().getClass().getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            attributes.put("symbols", "" + frameInfo);
            attributes.put("user_id", FrameworkDocker.getInstance().getUserId());
            // The hash is taken after the fallback, so type is computed from the same text that
            // symbols records.
            attributes.put("type", "" + ApmController.getInstance().getHasher().hash(frameInfo));
            apmBean.attributes = attributes.toString();

            // 丢帧数据发送
            ApmController.getInstance().onEvent(apmBean);
        } catch (Exception e) {
            // Any failure above, such as a JSONException from put, lands here, so the event is
            // dropped and only its stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isBelowAndroid10() {
        // With logging on, this returns true whatever the device's version; otherwise the
        // superclass decides.
        if (logEnabled) {
            return true;
        }
        return super.isBelowAndroid10();
    }

    @Override
    public int getMaxCacheSize() {
        return dropStandard;
    }

    /**
     * 构造函数
     *
     * @param reportEnabled 是否启动上报
     */
    @Deprecated
    public FrameDropMonitor(Context application, boolean reportEnabled) {
        try {
            // reportEnabled is set before the config read, so it keeps its value even if that read
            // throws; logEnabled stays false in this constructor.
            this.reportEnabled = reportEnabled;
            dropStandard = ApmConfig.getInstance().getMissFrameCount(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.s(TAG, "丢帧标准:" + dropStandard);
    }

    /**
     * 构造函数
     *
     * @param reportEnabled 是否启动上报
     * @param logEnabled    是否启用Log
     */
    public FrameDropMonitor(Context application, boolean reportEnabled, boolean logEnabled) {
        try {
            this.logEnabled = logEnabled;
            this.reportEnabled = reportEnabled;
            dropStandard = ApmConfig.getInstance().getMissFrameCount(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.s(TAG, "丢帧标准:" + dropStandard);
    }
}
