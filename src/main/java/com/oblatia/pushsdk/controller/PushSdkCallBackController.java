/*
 * Turns channel reports into SDK actions. Both PushSdkCallback instances share private handlers
 * that log, record registration ids in PushWayManager and forward to PushCallbackManager.
 * pushSdkCallback adds recovery: when registration or alias setting fails on a channel other than
 * the stored base type, or when registration succeeds, it calls PushSDK.initBasePush.
 * basePushSdkCallback's only extra step is on registration failure while the current client type
 * is 8: it saves 8 as the base type and calls handleBothTcpChannel(8).
 */
package com.oblatia.pushsdk.controller;

import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.callback.PushCallbackManager;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.manager.PushWayManager;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 用来处理各渠道初始化成功后的回调
 *
 */
public class PushSdkCallBackController {

    /**
     * Shared by both callbacks; it supplies the base type, the current type and the registration
     * id store.
     */
    private PushWayManager mPushWayManager;

    public PushSdkCallBackController(PushWayManager pushWayManager) {
        this.mPushWayManager = pushWayManager;
    }

    public PushSdkCallback pushSdkCallback = new PushSdkCallback() {
        @Override
        public void onPushArrived(PushMsgModel pushMsgModel, int pushClientType) {
            // Each method wraps its handler so an exception is printed and never propagates back
            // to the reporting channel.
            try {
                PushSdkCallBackController.this.onPushArrived(pushMsgModel, pushClientType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRegFail(String reason, int pushClientType) {
            try {
                PushSdkCallBackController.this.onRegFail(reason, pushClientType);

                // Recovery only runs for a failure from a channel other than the base: with base
                // type 3, a failure from channel 5 saves 3 as the client type and starts base
                // push, while a failure from channel 3 only logs.
                if (pushClientType != mPushWayManager.getPushClientBaseType()) {

                    // 切换基础推送渠道
                    mPushWayManager.savePushClientType(mPushWayManager.getPushClientBaseType());
                    PushSDK.getInstance().initBasePush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRegSuccess(String regId, int pushClientType) {
            try {
                PushSdkCallBackController.this.onRegSuccess(regId, pushClientType);
                // The base channel is also initialized after each successful registration reported
                // here, not only after failures.
                PushSDK.getInstance().initBasePush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetAliasFail(String reason, int pushClientType) {
            try {
                PushSdkCallBackController.this.onSetAliasFail(reason, pushClientType);
                // Unlike a registration failure, an alias failure saves no client type; it only
                // starts base push for a non-base channel.
                if (pushClientType != mPushWayManager.getPushClientBaseType()) {
                    PushSDK.getInstance().initBasePush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetAliasSuccess(String loginName, int pushClientType) {
            try {
                PushSdkCallBackController.this.onSetAliasSuccess(loginName, pushClientType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 基础推送渠道的回调
     */
    public PushSdkCallback basePushSdkCallback = new PushSdkCallback() {
        @Override
        public void onPushArrived(PushMsgModel pushMsgModel, int pushClientType) {
            // There is no try here; the private onPushArrived catches its own exceptions.
            PushSdkCallBackController.this.onPushArrived(pushMsgModel, pushClientType);
        }

        @Override
        public void onRegFail(String reason, int pushClientType) {
            PushSdkCallBackController.this.onRegFail(reason, pushClientType);

            try {
                // For any current client type other than 8, the failure is only logged.
                if (mPushWayManager.getPushClientType() != 8) {
                    return;
                }
                // Stores 8 as the base type before calling handleBothTcpChannel with the same
                // value.
                mPushWayManager.savePushClientBaseType(8);
                PushSDK.getInstance().handleBothTcpChannel(8);
            } catch (Throwable ex) {
                // Catches Throwable, so Errors thrown by the two calls are printed here too.
                ex.printStackTrace();
            }
        }

        @Override
        public void onRegSuccess(String regId, int pushClientType) {
            try {
                PushSdkCallBackController.this.onRegSuccess(regId, pushClientType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetAliasFail(String reason, int pushClientType) {
            PushSdkCallBackController.this.onSetAliasFail(reason, pushClientType);
        }

        @Override
        public void onSetAliasSuccess(String loginName, int pushClientType) {
            PushSdkCallBackController.this.onSetAliasSuccess(loginName, pushClientType);
        }
    };

    private void onPushArrived(PushMsgModel pushMsgModel, int pushClientType) {

        try {

            // A null pushMsgModel throws here and is caught, so the listeners are not notified of
            // that arrival.
            LogUtils.s("PushSDK", "渠道<" + pushClientType + ">的消息到达： " + pushMsgModel.getJsonString());
            //回调给外部注册的监听
            PushCallbackManager.getInstance().onPushArrived(pushClientType, pushMsgModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onRegFail(String reason, int pushClientType) {
        // The error suffix is left out when StringUtils.isNotEmpty rejects reason.
        LogUtils.s("PushSDK", "渠道<" + pushClientType + ">regID注册失败" + (StringUtils.isNotEmpty(reason) ? " 错误信息：" + reason : ""));
    }

    private void onRegSuccess(String regId, int pushClientType) {
        LogUtils.s("PushSDK", "渠道<" + pushClientType + ">注册成功 regId：" + regId);

        // This channel's id is stored first, then listeners receive getRegId(), which is read
        // after the update and can differ from regId.
        mPushWayManager.addRegId(pushClientType, regId);

        //回调给外部注册的监听
        PushCallbackManager.getInstance().onRegSuccess(mPushWayManager.getRegId());
    }

    private void onSetAliasFail(String reason, int pushClientType) {
        LogUtils.s("PushSDK", "渠道<" + pushClientType + ">设置别名失败" + (StringUtils.isNotEmpty(reason) ? " 错误信息：" + reason : ""));
    }

    private void onSetAliasSuccess(String loginName, int pushClientType) {
        LogUtils.s("PushSDK", "渠道<" + pushClientType + ">设置别名成功：" + loginName);

        //回调给外部注册的监听
        PushCallbackManager.getInstance().onSetAliasSuccess(pushClientType, loginName);

        // Runs after the listeners on every alias success, whichever of the two callbacks reported
        // it.
        PushSDK.getInstance().handleNewUserPush();
    }
}
