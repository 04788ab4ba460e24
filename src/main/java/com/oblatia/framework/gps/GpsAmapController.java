package com.oblatia.framework.gps;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.protocol.interfaces.IGaStub;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GpsAmapController {

    private static final String TAG = "Ga-GpsAmapController";
    private static GpsAmapController instance;

    public static GpsAmapController getInstance() {
        if (instance == null) {
            instance = new GpsAmapController();
        }
        return instance;
    }

    public void scheduleCollect() {
        try {
            final Context context = AppContextHolder.getContext();
            if (GaController.getInstance(context).getConfig().doorClosed) {
                LogUtils.i(TAG, "door close, cancel collect gps_amap");
                return;
            }
            Timer mTimer = new Timer();
            TimerTask mTask = new TimerTask() {
                @Override
                public void run() {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    try {
                        ProtocolInterpreter.getDefault().create(IGaStub.class).onGps(hashMap);
                        if (hashMap.size() < 1) {
                            LogUtils.i(TAG, "hashMap ==null");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GaController.getInstance(context).onEvent("/gps_amap", hashMap);
                }
            };
            mTimer.schedule(mTask, 1 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
