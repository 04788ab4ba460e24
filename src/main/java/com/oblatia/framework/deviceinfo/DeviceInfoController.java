package com.oblatia.framework.deviceinfo;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.core.DeviceUtils;

import org.json.JSONObject;

/**
 * Reports this install for channel (spread) attribution: the device, its channel and the app
 * version go to the data host in the background.
 */
public class DeviceInfoController {
    private static final DeviceInfoController INSTANCE = new DeviceInfoController();

    public static DeviceInfoController getInstance() {
        return INSTANCE;
    }

    public void uploadSpreadInfo() {
        try {
            Context context = AppContextHolder.getContext();
            JSONObject body = new JSONObject();
            body.put("device_id", DeviceUtils.getUniqueDeviceId(context));
            body.put("oaid", FrameworkDocker.getInstance().getOaid());
            body.put("channel", ChannelUtil.getChannel(context));
            body.put("version", PackageUtil.getVersionName(context));
            HttpManager.createSimple(HostConfig.fixHostForEnv(HostConfig.getDataHost()), null)
                    .newRequestBuilder().path("/spread_info").setJsonBody(body.toString()).post().enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
