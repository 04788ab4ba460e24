/*
 * Binds the user's TaobaoUtil account to the app's backend and reports whether the binding holds.
 * showTbAuthDialog first makes sure a login exists, through the IFhBaseActivityJump bind check on
 * the sheep-online build or otherwise through TaobaoUtil's login, and then opens the auth dialog.
 * On success, the secret from the dialog is wrapped in an encrypted "data" parameter and posted to
 * the bind-relation endpoint. The response's rt and data fields decide the bound flag, which is
 * stored through IFhApplicationSetting and passed to BindTbCallBack. The public overload that
 * takes params also sends the caller's JSON fields and dispatches its redirect_url afterwards,
 * while uploadTbInfo separately posts the encrypted user id and only logs the outcome.
 */
package com.talvotix.controller;

import android.app.Activity;

import com.talvotix.callback.BindTbCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.TbAuthEntity;
import com.talvotix.entity.TbBindRelationEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IFhApplicationSetting;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

import org.json.JSONObject;

public class FhTbBindRelationController {

    private String TAG = "FhTbBindRelationController==>";

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and class initialisation guarantees a single construction without locking.
     */
    private static class SingletonHolder {
        private static final FhTbBindRelationController INSTANCE = new FhTbBindRelationController();
    }

    public static FhTbBindRelationController getInstance() {
        return FhTbBindRelationController.SingletonHolder.INSTANCE;
    }

    private FhTbBindRelationController() {
        init();
    }

    private void init() {
    }

    /**
     * 显示授权框
     */
    public void showTbAuthDialog(final Activity activity, final BindTbCallBack callBack) {
        // On the sheep-online build, the bind check from IFhBaseActivityJump takes the place of
        // the SDK login, and only its success continues to the dialog.
        if (AppUtils.isSheepOnlineApp()) {
            ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeCheckBind(activity, new TbAuthCallBack() {
                @Override
                public void onError(String code, String msg) {
                }

                @Override
                public void onSuccess(String accessToken, String isBound) {
                    FhTbBindRelationController.this.handleShowTbAuthDialog(activity, callBack);
                }
            });
            return;
        }
        // Skip the login step when an SDK session already exists; otherwise log in first and open
        // the dialog only from the login's success callback.
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            handleShowTbAuthDialog(activity, callBack);
            return;
        }
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                handleShowTbAuthDialog(activity, callBack);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Opens the auth dialog and posts the encrypted secret as the only body field, "data". Both
     * failure paths, a dialog error and an HTTP failure, report false to callBack when it is
     * non-null. A successful HTTP response is parsed by handleOnSuccess.
     */
    private void handleShowTbAuthDialog(final Activity activity, final BindTbCallBack callBack) {
        TaobaoUtil.getInstance().showAuthDialog(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String secretStr, String isBound) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("data", getRequestParam(secretStr));

                HttpClientUtil.getInstance().post(BaseApiManage.getInstance().getBindTbRelation(), hashMap, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        LogUtil.d("FhRelationController==>showTbAuthDialog onSuccess responseBody:" + responseBody);
                        handleOnSuccess(responseBody,callBack);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseBody, Throwable responseThrowable) {
                        LogUtil.d("FhRelationController==>showTbAuthDialog onFailure responseBody:" + responseBody);

                        if(callBack!=null){
                            callBack.onResult(false);
                        }
                    }

                });
            }

            @Override
            public void onError(String code, String msg) {
                if(callBack!=null){
                    callBack.onResult(false);
                }
            }

        });

    }

    /**
     * Follows the same flow as the private overload, but params is a JSON object string whose
     * fields are sent alongside data (see getTaeBindParam). Its redirect_url field is read when
     * the response arrives and is handed to handleBindTbOnSuccess.
     */
    public void handleShowTbAuthDialog(final Activity activity, final String params, final BindTbCallBack callBack){
        TaobaoUtil.getInstance().showAuthDialog(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String secretStr, String isBound) {
                HashMap<String, Object> hashMap = getTaeBindParam( params,secretStr);

                HttpClientUtil.getInstance().post(BaseApiManage.getInstance().getBindTbRelation(), hashMap, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        LogUtil.d("FhRelationController==>showTbAuthDialog onSuccess responseBody:" + responseBody);
                        handleBindTbOnSuccess(responseBody, StringUtils.getJsonString(params, "redirect_url"), callBack);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseBody, Throwable responseThrowable) {
                        LogUtil.d("FhRelationController==>showTbAuthDialog onFailure responseBody:" + responseBody);

                        if(callBack!=null){
                            callBack.onResult(false);
                        }
                    }

                });

            }

            @Override
            public void onError(String code, String msg) {
                if(callBack!=null){
                    callBack.onResult(false);
                }
            }

        });

    }

    /**
     * Posts only when a user id is stored, a session is logged in and the network is available; if
     * any of these is missing, the call does nothing. Results are only logged, so callers get no
     * outcome.
     */
    public void uploadTbInfo() {
        if(!EmptyCheckUtil.isNotEmpty(TaobaoUtil.getInstance().getTbUserId())){
            return;
        }
        if(!Session.getInstance().isLogin()){
            return;
        }
        if(!NetUtil.isNetworkAvailable(AppContextHolder.getContext())){
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("data", getTbInfoRequestParam());

        HttpClientUtil.getInstance().post(BaseApiManage.getInstance().getRecordUserTbId(), hashMap, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                LogUtil.d("FhRelationController==>uploadTbInfo onSuccess responseBody:" + responseBody);
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable responseThrowable) {
                LogUtil.d("FhRelationController==>uploadTbInfo onFailure responseBody:" + responseBody);
            }

        });
    }


    /**
     * Serialises a TbAuthEntity holding the stored user id to JSON and encrypts it through
     * RequestParamController with a constant second argument. Any exception leaves the result as
     * an empty string, and that empty string is what gets sent.
     */
    private String getTbInfoRequestParam() {
        String result = "";
        try {
            //加密传输
            String tbUserId = TaobaoUtil.getInstance().getTbUserId();
            TbAuthEntity tbAuthEntity = new TbAuthEntity();
            tbAuthEntity.setTbId(tbUserId);
            String tbAuthJson = JsonUtil.toJson(tbAuthEntity);
            result = RequestParamController.getInstance().getEncryptRequestParam(tbAuthJson, "TXpoQk5EVkNSa1E1TWpRMFJqaEdORVUyUVRNeE9VSkJNRVpHTmpFNU1rRT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Starts from the caller's JSON converted to a map and adds or overwrites its data entry. If
     * the conversion or the put throws, it falls back to a map that holds data alone. For example,
     * params {"redirect_url":"x","a":1} gives a map with redirect_url, a and data.
     */
    private HashMap<String, Object> getTaeBindParam(String param , String secretStr){
        HashMap<String, Object> hashMap = null;
        try {
            hashMap = JsonUtil.toHashMap(param);
            hashMap.put("data", getRequestParam(secretStr));
        }catch (Exception e){
            hashMap = new HashMap<String, Object>();
            hashMap.put("data", getRequestParam(secretStr));
        }
        return hashMap;
    }


    /**
     * Uses the same scheme as getTbInfoRequestParam, but with a TbBindRelationEntity that carries
     * the dialog's secret as accessToken and a different constant argument. A failure gives an
     * empty string.
     */
    private String getRequestParam(String secretStr) {
        String result = "";
        try {
            //加密传输
            TbBindRelationEntity relationEntity = new TbBindRelationEntity();
            relationEntity.setAccessToken(secretStr);
            String jsonString = JsonUtil.toJson(relationEntity);
            result = RequestParamController.getInstance().getEncryptRequestParam(jsonString, "TkVNMU9EVkVSa1pEUTBZeE9FRXdRamczT1VNeE16ZEdPRVUwT1RkRk5FVT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads rt and data with optInt, so missing or non-numeric fields count as 0. With rt 1 and
     * data 1, the status is stored as bound and true is reported; rt 1 with any other data stores
     * and reports false. A body that is not valid JSON throws, and false is reported.
     */
    private void handleOnSuccess(String responseBody, BindTbCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int rt = jsonObject.optInt("rt");
            int data = jsonObject.optInt("data");
            if(rt == 1){
                boolean isBound = data==1;
                LogUtil.d(TAG + "isBind:" + isBound);
                ProtocolInterpreter.getDefault().create(IFhApplicationSetting.class).setBindTbStatus(data==1);

                if(callBack!=null){
                    callBack.onResult(isBound);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack!=null){
                callBack.onResult(false);
            }

        }
    }

    /**
     * Parses the response in the same way as handleOnSuccess, with a redirect step added after the
     * result is reported.
     */
    private void handleBindTbOnSuccess(String responseBody,String redirectUrl ,BindTbCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int rt = jsonObject.optInt("rt");
            int data = jsonObject.optInt("data");
            if(rt == 1){
                boolean isBound = data==1;
                LogUtil.d(TAG + "isBind:" + isBound);
                ProtocolInterpreter.getDefault().create(IFhApplicationSetting.class).setBindTbStatus(data==1);

                if(callBack!=null){
                    callBack.onResult(isBound);
                }

                // The redirect is dispatched only when rt is 1, and only after callBack has been
                // called with the result.
                ProtocolUriManager.getInstance().parserUri(redirectUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack!=null){
                callBack.onResult(false);
            }
        }
    }


}
