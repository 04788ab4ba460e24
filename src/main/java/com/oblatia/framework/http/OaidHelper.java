/*
 * A process-wide singleton that controls the oaid value based on the config-center switch
 * apptech/oaid/openCollect. loadOaidEnabled reads the switch once, and refreshOaidEnabled reads it
 * again on demand. While the switch is on, applyOaidToRequest sets or clears the oaid parameter on
 * a RequestBuilder, and putOaidToParams does the same on a map. While it is off, neither method
 * touches its target.
 */
package com.oblatia.framework.http;

import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

/**
 * @description oaid相关，统一封装
 */
public class OaidHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OaidHelper instance;
    private boolean oaidInitialized = false;
    private boolean oaidEnabled = false;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 确保只会读取一次开关
     */
    private boolean loadOaidEnabled() {
        try {
            if (!oaidInitialized) {
                // The flag is set before the read, so if the read throws, oaidEnabled stays false
                // and is not read again until refreshOaidEnabled runs.
                oaidInitialized = true;
                oaidEnabled = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), "apptech", "oaid", "openCollect");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaidEnabled;
    }

    /**
     * 在组装RequestBuilder时调用
     *
     * @param builder RequestBuilder
     */
    public void applyOaidToRequest(RequestBuilder builder) {
        if (!loadOaidEnabled()) {
            return;
        }
        String oaid = FrameworkDocker.getInstance().getOaid();
        if (!StringUtils.isNull(oaid)) {
            // Removing first leaves the builder with exactly one oaid value.
            builder.removeParam("oaid");
            builder.addParam("oaid", oaid);
        } else {
            // 没有oaid时，清除key
            builder.removeParam("oaid");
        }
    }

    /**
     * 处理params的方法
     *
     * @param params params
     */
    public void putOaidToParams(Map<String ,String> params) {
        if (!loadOaidEnabled()) {
            return;
        }
        String oaid = FrameworkDocker.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            // Unlike applyOaidToRequest, an oaid already in the map is kept and not overwritten.
            if (!params.containsKey("oaid")) {
                params.put("oaid", oaid);
            }
        } else {
            if (params.containsKey("oaid")) {
                params.remove("oaid");
            }
        }
    }

    public void refreshOaidEnabled() {
        try {
            // oaidInitialized is not set here, so if this runs before the first load,
            // loadOaidEnabled reads the switch again and overwrites this value.
            this.oaidEnabled  = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(),
                    "apptech", "oaid", "openCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
