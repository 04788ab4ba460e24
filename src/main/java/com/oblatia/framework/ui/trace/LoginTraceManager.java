/*
 * Reports where a login was started. Unless the "disableLoginTrace" config flag is on, trace
 * captures the current call stack and sends it with extra under "/dologin".
 */
package com.oblatia.framework.ui.trace;

import android.util.Log;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.configlist.ConfigHelper;

import java.util.HashMap;

/**
 * 登录跟踪管理
 */
public class LoginTraceManager {

    private static class Holder {
        private static LoginTraceManager instance = new LoginTraceManager();
    }

    public static LoginTraceManager getInstance() {
        return Holder.instance;
    }

    public void trace( String extra ){
        try {
            boolean isDisableLoginTrace =  ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableLoginTrace");
            if(isDisableLoginTrace){
                return;
            }
            // A new Throwable records the caller's stack without being thrown. A null extra is
            // sent as the text "null", and any exception is printed and swallowed.
            String trace = Log.getStackTraceString(new Throwable());
            HashMap<String,String> gaMap = new HashMap<>();
            gaMap.put("extra", "" + extra);
            gaMap.put("trace", trace);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/dologin", gaMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
