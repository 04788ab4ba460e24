/*
 * Starts the vivo push channel on a background task and reports the outcome to the registered
 * callback. init first stores the callback on the helper singleton, then the task initializes the
 * vivo client and turns push on. The state listener turns a non-zero state into onRegFail; a zero
 * state becomes onRegSuccess only when the client returns a non-empty reg id. registerUser and
 * unRegister do nothing.
 */
package com.oblatia.vivopushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushAdapterHelper;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushAdapter implements PushAdapter {

	private Context context;

	public VivoPushAdapter(){
		// Captured once at construction; the background task uses this field for every PushClient
		// call.
		context = AppContextHolder.getContext();
	}

	@Override
	public void init(final PushSdkCallback pushSdkCallback) {
		VivoPushAdapterHelper.getInstance().setPushSdkCallback(pushSdkCallback);
		ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            
            @Override
            public Object onExcute() {
            	try {
            	 //vivo push 初始化
        		PushClient.getInstance(context).initialize();
        		LogUtils.s("PushSDK" , "Vivo init 初始化");
      			PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
      				@Override
      				public void onStateChanged(int state) {
      					// State 101 gets its own log line, but every non-zero state, 101 included,
      					// ends in onRegFail with the state in the reason text.
      					if (state != 0) {// 非0代表开启失败
      						if(state == 101){
      							LogUtils.s("PushSDK" , "Vivo开启通道失败：101代表此系统不支持 vivo push");
      						}else{
      							LogUtils.s("PushSDK" , "Vivo开启通道失败：" + state);
      						}
      						if (pushSdkCallback != null) {
      							pushSdkCallback.onRegFail("state:"+state , VivoPushAdapterHelper.getInstance().getPushChangeType());
      						}
      						return;
      					}

      					String regId = PushClient.getInstance(context).getRegId();
      					LogUtils.s("PushSDK" , "Vivo开启通道成功,regId为："+ regId);

      					// A successful state with a null or empty id is still reported as a
      					// failure.
      					if (regId != null && regId.length() > 0) {
      						if (pushSdkCallback != null) {
      							pushSdkCallback.onRegSuccess(regId, VivoPushAdapterHelper.getInstance().getPushChangeType());
      						}
      					} else {
      						if (pushSdkCallback != null) {
      							pushSdkCallback.onRegFail("regID 是空" , VivoPushAdapterHelper.getInstance().getPushChangeType());
      						}
      					}

      				}
      			});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            
            @Override
            public void onFinish(Object result) {
            }
        });
	}
	
	@Override
	public void registerUser(long userid, boolean isReg) {
	}

	@Override
	public void unRegister() {
	}

}
