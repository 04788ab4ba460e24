/*
 * Fetches the logged-in user's binding data after a short Handler delay, stores it in
 * SyroRaController and reports the special ID, bind status and need-bind flag to an optional
 * listener. getTaeBindingStatus runs a separate boolean query. Both paths return silently when the
 * user is not logged in, so a listener may never be called.
 */
package com.talvotix.utils;

import android.os.Handler;

import com.talvotix.callback.IAccountBindInfoListener;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.UserBindingEntity;
import com.talvotix.entity.UserBindingInfo;
import com.talvotix.http.FHBaseRequestManager;
import com.talvotix.http.ResponseListener;

public class AccountInfoUtil {

    /**
     * Created once at class load with the no-argument constructor, so it is tied to the looper of
     * the thread that first loads this class, and that thread must have a looper; the delayed
     * requests run there.
     */
    private static Handler handler = new Handler();

    public static void getAccountInfo() {
        getAccountInfo(false);
    }

    public static void getAccountInfo(boolean isExpandDelay) {
        getAccountInfo(isExpandDelay, null);
    }


    public static void getTaeBindingStatus(IAccountBindInfoListener listener) {
        // When not logged in, the method returns without calling the listener. A failed request is
        // reported as (0, 0, false).
        if (!SyroRaController.getInstance().isOblaTiaLogin()) return;
        FHBaseRequestManager.getInstance().getTaeBindingStatus(new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (listener!=null){
                    listener.onComplete(0L,0,aBoolean);
                }
            }

            @Override
            public void onFail(int error, String errorMsg) {
                if (listener!=null){
                    listener.onComplete(0L,0,false);
                }
            }
        });
    }

    /**
     * 获取用户绑定状态信息
     *
     * @param isExpandDelay     是否使用长延时
     */
    public static void getAccountInfo(boolean isExpandDelay, IAccountBindInfoListener listener) {
        // The delay is 500 ms or 100 ms. The login check runs after the delay, so it sees the
        // state at that later moment, not at the time of the call.
        int delay = isExpandDelay ? 500 : 100;
        handler.postDelayed(() -> {
			if (!SyroRaController.getInstance().isOblaTiaLogin()) {
				return;
			}
			FHBaseRequestManager.getInstance()
                    .getUserBindingInfo(new ResponseListener<UserBindingInfo>() {
                        @Override
                        public void onSuccess(UserBindingInfo userBindingInfo) {
                            onSuccessHandle(userBindingInfo,listener);
                        }

                        // A failed binding request is ignored, and the listener is not called.
                        @Override
                        public void onFail(int error, String errorMsg) {
                        }
                    });
        }, delay);
    }

    /**
     * 请求用户绑定状态接口成功回调
     * @param userBindingInfo
     */
    private static void onSuccessHandle(UserBindingInfo userBindingInfo,  IAccountBindInfoListener listener){
        boolean isNeedBind = false;

        // Missing info or missing data both report (0, 0, false) and leave the controller's stored
        // state unchanged.
        if (userBindingInfo == null) {
            if (listener!=null){
                listener.onComplete(0,0,false);
            }
            return;
        }

        UserBindingEntity data = userBindingInfo.getData();
        if (data == null) {
            if (listener!=null){
                listener.onComplete(0,0,false);
            }
            return;
        }

        // The controller is updated before the listener runs, so the listener already sees the new
        // entity and flags.
        SyroRaController.getInstance().setUserBindingEntity(data);
        SyroRaController.getInstance()
                .setBindSpecialIdStatus(data.getBindSpecialIdStatus());
        long tbSpecialId = data.getTbSpecialId();
        // Only a positive ID counts as bound; for example, 0 or -1 give false.
        SyroRaController.getInstance().setBindTbId(tbSpecialId > 0);
        //获取是否需要绑定特殊ID的开关状态
        isNeedBind = data.getNeedBindSpecialId() == 1;
        // isNeedBind is true only for a value of exactly 1; 0 or 2 give false.
        if (listener!=null){
            listener.onComplete(data.getTbSpecialId(),data.getBindSpecialIdStatus(),isNeedBind);
        }
    }
}
