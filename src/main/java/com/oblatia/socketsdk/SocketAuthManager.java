/*
 * Keeps the socket auth signature in an MmkvStore file and decides, per requestAuth call, whether
 * to fetch a new one or log in right away. A fetch runs AuthRequestTask on TaskManager; that task
 * drives retries and resets the package-private requesting and retryCount fields. getAuthSig
 * returns "" when nothing is stored.
 */
package com.oblatia.socketsdk;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;

public class SocketAuthManager {

    private static final String TAG = "SocketAuthManager";

    private String AUTH_FILE_NAME = "socket_auth_file";
    private String AUTH_KEY_NAME = "socket_auth_key";
    private MmkvStore authStore;

    private SocketAuthManager(){
        authStore = new MmkvStore(AppContextHolder.getContext(),AUTH_FILE_NAME);
    }
    
    public static SocketAuthManager getInstance(){
        return SocketAuthManagerHolder.instance;
    }
    
    static class SocketAuthManagerHolder {
        static SocketAuthManager instance = new SocketAuthManager();
    }

    /**
     * Set while an AuthRequestTask is pending so repeated calls do not queue duplicates; cleared
     * by the task.
     */
    boolean requesting = false;
    public String getAuthSig(){
        return authStore.getString3(AUTH_KEY_NAME,"");
    }


    public void requestAuth(final boolean clearLastSession){
        // A new signature is fetched when forced or when none is stored; otherwise the stored one
        // is kept and login is posted to the main thread.
        if(clearLastSession||StringUtils.isNull(getAuthSig())){
            //防止频繁的多次请求
            if(requesting)return;
            requesting = true;

            TaskManager.getInstance().submitRunnable("socket_auth", new AuthRequestTask(this, clearLastSession));
        }else{
            requesting = false;
            retryCount = 0;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SocketManager.getInstance().login(SocketManager.getInstance().getUserId(), true);
                }
            });
        }


    }

    /**
     * Consecutive failures counted by AuthRequestTask; reset when a stored signature is reused.
     */
    int retryCount = 0;
    public void saveAuthSig(String sig) {
        // A null sig is ignored, keeping the previous value.
        if(sig!=null){
            authStore.putString3(AUTH_KEY_NAME, sig);
        }

    }

}
