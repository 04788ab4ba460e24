/*
 * Initializes the Unicorn customer-service SDK through QiYuUtil with MainActivity, either on the
 * calling thread or as an sdk-init task. initQiYuSdk returns early until the privacy policy is
 * accepted, and also once Unicorn reports it is initialized or the local flag is set.
 */
package com.quasalia.init;

import com.quasalia.aspect.AppInitManager;
import com.quasalia.ui.MainActivity;
import com.library.util.LogUtil;
import com.oblatia.sdk.common.task.TaskManager;
import com.calrovel.QiYuUtil;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 七鱼客服
 */
public class QiYuInitController {
    private static volatile QiYuInitController instance = null;
    /**
     * Set only after QiYuUtil.init returns normally. It is checked together with Unicorn.isInit,
     * so either one alone stops a repeat.
     */
    private boolean initialized = false;

    private QiYuInitController() {
    }

    public static QiYuInitController getInstance() {
        if (instance == null) {
            synchronized (QiYuInitController.class) {
                if (instance == null) {
                    instance = new QiYuInitController();
                }
            }
        }
        return instance;
    }

    private void initQiYu() {
        QiYuUtil.getInstance().init(MainActivity.class);
        initialized = true;
    }

    /**
     * Background path: an exception is printed and leaves initialized false, so a later call can
     * try again.
     */
    private void initQiYuSafely() {
        try {
            initQiYu();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void initQiYuSdk(boolean immediately) {
        try {
            if (!AppInitManager.getInstance().isPolicyAccepted()) {
                LogUtil.d("QuasaliaApplication==>未同意隐私协议，不能初始化七鱼SDK");
                return;
            }
            if (Unicorn.isInit() || initialized) {
                LogUtil.d("QuasaliaApplication==>七鱼SDK已初始化 Unicorn.isInit");
                return;
            }
            // With immediately true the SDK starts on the caller's thread and its exceptions reach
            // the outer catch. Otherwise the work is queued and this method returns at once.
            if (immediately) {
                initQiYu();
            } else {
                TaskManager.getInstance().submitRunnable("sdk-init", () -> {
                    initQiYuSafely();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
