/*
 * Wraps the Heytap push client. Building the singleton initializes the client once with the
 * application context. register then starts registration with a callback object that forwards the
 * result to the PushSdkCallback kept on OppoPushHelper. That result goes out with this channel's
 * change type on success, on failure, and when the device or thread is unsuitable; the other
 * callback methods only log.
 */
package com.oblatia.oppopushsdk.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.oppopushsdk.helper.OppoPushHelper;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.core.LogUtils;

public class OppoPushManager {

	private static final String logTag = "MYPUSH-OppoPushManager";

	private static class SingletonHolder {
		static OppoPushManager instance = new OppoPushManager();
	}

	public static OppoPushManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Runs once, on the first getInstance call, because the holder class is loaded at that point.
	 */
	private OppoPushManager() {
		HeytapPushManager.init(AppContextHolder.getContext(),false);
	}

	/**
	 * 注册OPPO PUSH SDK
	 * @param context
	 */
    public void register(Context context,String appKey,String appSecret){
        // isSupported also requires the main thread. A call from a background thread, or one with
        // an empty appKey, therefore takes the else branch and reports a not-supported failure
        // even on a capable device.
        if(isSupported(context)&&!TextUtils.isEmpty(appKey)) {
			HeytapPushManager.register(context ,appKey,appSecret , new ICallBackResultService(){

				@Override
				public void onRegister(int code, String s) {
					LogUtils.s(logTag,("oppo sdk version："+HeytapPushManager.getSDKVersionCode()+"==>push version:"+ HeytapPushManager.getPushVersionCode()));
					// The callback is read when the result arrives, not when register was called.
					// It may be null, in which case the result is only logged.
					PushSdkCallback pushSdkCallback = OppoPushHelper.getInstance().getPushSdkCallback();
					// Code 0 means success, and s carries the registration id. Any other code,
					// such as 5, is reported as "errorCode :5".
					if (code == 0){
						LogUtils.m(logTag, " 注册成功RegId："+s);
						if(pushSdkCallback!=null){
							pushSdkCallback.onRegSuccess(s,OppoPushHelper.getInstance().getPushChangeType());
						}

					}else {
						LogUtils.m(logTag, " 注册失败 code:" + code + ",msg="+s);
						if(pushSdkCallback!=null){
							pushSdkCallback.onRegFail("errorCode :"+code,OppoPushHelper.getInstance().getPushChangeType());
						}
					}
				}

				@Override
				public void onUnRegister(int code) {
					LogUtils.m(logTag, " 反注册 code："+code );
				}

				@Override
				public void onSetPushTime(int code, String s) {
					LogUtils.m(logTag, "SetPushTime","code="+code+",s="+s );
				}

				@Override
				public void onGetPushStatus(int code, int status) {
					// Both code and status must be 0 for the normal state to be logged.
					if( code == 0  && status == 0){
						LogUtils.m(logTag, "Push状态正常","code="+code+",status="+status );
					}else{
						LogUtils.m(logTag, "Push状态错误","code="+code+",status="+status );
					}
				}

				@Override
				public void onGetNotificationStatus(int code,int status) {
					if(code == 0 && status == 0){
						LogUtils.m(logTag,"通知状态正常","code="+code+",status="+status);
					}else{
						LogUtils.m(logTag,"通知状态错误","code="+code+",status="+status);
					}
				}

				@Override
				public void onError(int i, String s) {
					LogUtils.m(logTag,"onError","code="+i+",message="+s);
				}

			});
		}else{
        	LogUtils.m(logTag,"不支持OPPO Push");
			PushSdkCallback pushSdkCallback = OppoPushHelper.getInstance().getPushSdkCallback();
			if(pushSdkCallback!=null){
				pushSdkCallback.onRegFail("设备不支持",OppoPushHelper.getInstance().getPushChangeType());
			}
		}
    }

	/**
	 * 判断该设备是否支持OPPO Push, 且当前在主线程
	 * @param context
	 * @return true is supported device
	 */
	public boolean isSupported(Context context) {
		return HeytapPushManager.isSupportPush(context)
				&& isMainThread();
	}

	private boolean isMainThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}


}
