package com.syrora.ui.bindphone.model.impl;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.bindphone.model.IBindPhoneModel;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;

/**
 * Adapts FhApiRequestManager callbacks to ResponseListener<BindPhoneInfo>. Every call, success or
 * failure, goes through notifySuccess or notifyFailure, so all three share the same delivery
 * rules.
 */
public class BindPhoneModelImpl implements IBindPhoneModel {

    /**
     * 日志 tag
     */
    private final String tag = BindPhoneModelImpl.class.getSimpleName();

    /**
    * 手机号绑定
    * */
    @Override
    public void bindUserPhone(String  phone,String code,final ResponseListener<BindPhoneInfo> listener){
        // Binding happens by verifying the phone and code together; no separate bind request is
        // sent.
        FhApiRequestManager.getSharedInstance().verifyPhoneCode(phone, code, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtil.d(tag + "==>bindUserPhone onFailure");
                notifyFailure(statusCode,content,listener);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(tag + "==>bindUserPhone onSuccess");
                notifySuccess(statusCode,content,listener);
            }
        });
    }

    /**
     * 检查手机号绑定状态
     */
    @Override
    public void checkBindPhone(String  phone,final ResponseListener<BindPhoneInfo> listener){
        FhApiRequestManager.getSharedInstance().sendPhoneCode(phone, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtil.d(tag + "==>checkBindPhone onFailure");
                notifyFailure(statusCode,content,listener);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(tag + "==>checkBindPhone onSuccess");
                notifySuccess(statusCode,content,listener);
            }
        });
    }

    /**
     * 发送验证码短信
     */
    @Override
    public void sendValidationCodeMsg(String  phone,final ResponseListener<BindPhoneInfo> listener){
        // The "bind_phone" argument tells sendSignedSmsCode what the SMS is for.
        FhApiRequestManager.getSharedInstance().sendSignedSmsCode(phone, "bind_phone", new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtil.d(tag + "==>sendValidationCodeMsg onFailure");
                notifyFailure(statusCode,content,listener);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(tag + "==>sendValidationCodeMsg onSuccess");
                notifySuccess(statusCode,content,listener);
            }
        });
    }



    /**
     * Takes a raw ResponseListener so it fits any listener type. With a null listener a failure is
     * dropped without notice.
     */
    private void notifyFailure(int statusCode, String content, ResponseListener listener){
        if(listener!=null){
            listener.onFail(statusCode,content);
        }
    }

    /**
     * onSuccess fires only for status 200 with a body that parses to a non-null BindPhoneInfo. Any
     * other status, or an unparsable body, is passed on through notifyFailure.
     */
    private void notifySuccess(int statusCode, String content,ResponseListener<BindPhoneInfo> listener){
        if(statusCode==200){
            // A null result here, such as for content that does not parse, is reported as a
            // failure below.
            BindPhoneInfo bindPhoneInfo = JsonUtil.parseObject(content, BindPhoneInfo.class);
            if(bindPhoneInfo!=null){
                if(listener!=null){
                    listener.onSuccess(bindPhoneInfo);
                }
                return;
            }
        }
        notifyFailure(statusCode,content,listener);
    }

}
