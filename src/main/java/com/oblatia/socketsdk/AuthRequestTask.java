/*
 * Fetches a socket auth signature over HTTP on a background task and hands the outcome back to the
 * main thread. A non-null response with a non-empty body resets the shared retry counter and, if
 * data.sig is present, saves it and posts a reconnect. An empty response or an exception
 * increments the counter and posts a delayed retry. After the third retry the counter resets and a
 * direct login is posted. The in-flight flag on SocketAuthManager is cleared on every path.
 */
package com.oblatia.socketsdk;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

class AuthRequestTask implements Runnable{

    /**
     * Passed back to requestAuth on each retry, so a forced re-auth stays forced across attempts.
     */
    final boolean force;
    final SocketAuthManager manager;
    AuthRequestTask(SocketAuthManager manager,boolean clearLastSession){
        this.manager = manager;
        this.force = clearLastSession;
    }
    @Override
    public void run() {
        try {
            HttpResponse httpResponse = HttpManager.createSimple(HostConfig.getUsersHost(), null)
                    .newBuilder()
                    .method("GET")
                    .path("v2/imauth")
                    .build()
                    .execute();
            // Any non-null response with a non-empty body counts as success here and resets
            // retryCount, even if the JSON later lacks a sig.
            if(httpResponse!=null&&!StringUtils.isNull(httpResponse.getBody())){
                 manager.retryCount = 0;
                LogUtils.info("SocketAuthManager","requestSocketAuth success");
                JSONObject jsonObj = new JSONObject(httpResponse.getBody());
                JSONObject jsonDataObj = jsonObj.optJSONObject("data");
                if(jsonDataObj!=null){
                    String sig = jsonDataObj.optString("sig");
                    // When data or sig is absent nothing is posted, so no reconnect, retry or
                    // login follows from this run.
                    if(!StringUtils.isNull(sig)){
                        manager.saveAuthSig(sig);
                        new Handler(Looper.getMainLooper()).post( new AuthSuccessRunnable(this));
                    }
                }
            }else{
                LogUtils.debug("SocketAuthManager","requestSocketAuth fail:");
                manager.retryCount++;
                // Delays grow by 1000 ms per consecutive failure: 1000, 2000, 3000; the fourth
                // failure falls to the else branch.
                if(manager.retryCount<=3) {
                    //重试间隔随次数线性递增
                    long deltime = manager.retryCount * 1000;
                    new Handler(Looper.getMainLooper()).postDelayed(new AuthRetryRunnable(this), deltime);
                }else{
                    LogUtils.debug("SocketAuthManager","requestSocketAuth fail超过次数，直接登录");
                    // Resetting the counter lets a later requestAuth start a fresh run of three
                    // retries.
                    manager.retryCount = 0;
                    manager.requesting = false;
                    //requestSocketAuth fail超过次数，直接登录
                    new Handler(Looper.getMainLooper()).post( new AuthFailureRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("SocketAuthManager","requestSocketAuth exception:");
            manager.retryCount++;
            // Exceptions, including JSON parse errors from a non-empty body, follow the same retry
            // ladder as an empty response.
            if(manager.retryCount<=3) {
                new Handler(Looper.getMainLooper()).postDelayed(new AuthRetryRunnable(this), manager.retryCount * 1000L);
            }else{
                manager.retryCount = 0;
                new Handler(Looper.getMainLooper()).post( new AuthFailureRunnable(this));
            }
        }finally {
            // Runs on every path so that a retry posted above can pass requestAuth's in-flight
            // guard.
            manager.requesting = false;
        }
    
    }
}
